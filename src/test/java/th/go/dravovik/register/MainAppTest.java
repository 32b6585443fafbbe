/*
 * Starts the tray application as a user would and checks, in one test, the launcher file, the tray
 * icon, service port 8444, the menu actions and the double-click action. The helpers fire menu
 * actions directly and read modal message dialogs from a second thread.
 */
package th.go.dravovik.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** MainApp under Xvfb with trayer as the system tray (DISPLAY=:99, stubs/start). Runs in target/. */
class MainAppTest {

	/**
	 * Calls every listener of each item whose label matches, on the calling thread, without going
	 * through the AWT event queue.
	 */
	static void click(PopupMenu menu, String label) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getLabel().equals(label))
				for (ActionListener l : item.getActionListeners())
					l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
		}
	}

	/** Runs what opens a message dialog, and answers the dialog's text once it shows. */
	static String dialogOf(Runnable opener) throws Exception {
		// The opener runs on its own thread because showing a modal dialog blocks that thread
		// until the dialog closes.
		Thread t = new Thread(opener);
		t.start();
		// Polls up to 100 times at 100 ms intervals, about ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Takes the first component of the content pane to be the JOptionPane, as it
					// is in the dialogs that JOptionPane creates.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					String text = String.valueOf(pane.getMessage());
					w.dispose();
					t.join(5000);
					return text;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	@Test
	void trayIconMenuAndService() throws Exception {
		// On a non-Windows system this path is relative, so the folder is created under the
		// working directory.
		Path launcherDir = Files.createDirectories(Paths.get("C:/Program Files/EFormAgent"));
		MainApp app = new MainApp();
		app.updateLauncher();
		app.run();
		app.autoStartService();
		try {
			assertTrue(Files.readAllLines(launcherDir.resolve("EFormAgent.bat")).get(0).contains("EFormAgent.jar"));
			assertTrue(java.util.Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(app.icon));
			assertTrue(SmartService.isPortInUse("127.0.0.1", 8444));
			PopupMenu menu = app.icon.getPopupMenu();

			// Kept so the test can check that stopping the service swaps the icon image.
			Image online = app.icon.getImage();
			click(menu, "Stop Service");
			assertFalse(SmartService.isPortInUse("127.0.0.1", 8444));
			assertNotSame(online, app.icon.getImage());
			click(menu, "Start Service");
			assertTrue(SmartService.isPortInUse("127.0.0.1", 8444));

			String about = dialogOf(() -> click(menu, "About"));
			assertTrue(about.startsWith("UC-EForm Agent \nVersion : 1.0.0 \nUpdate  : 20"), about);
			// The seventh argument is the click count; 2 makes this a double click.
			MouseEvent doubleClick = new MouseEvent(new Label(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 2, false);
			String status = dialogOf(() -> app.icon.getMouseListeners()[0].mouseClicked(doubleClick));
			assertTrue(status.endsWith("Service Status : Running "), status);
		} finally {
			// Runs even when an assertion fails, so the port and the tray are freed for later
			// runs.
			SmartService.stop();
			SystemTray.getSystemTray().remove(app.icon);
		}
	}
}
