/*
 * Starts a desktop agent: it copies a launcher script into existing install folders, places a
 * system tray icon with About, Start Service, Stop Service and Exit items, then starts the local
 * service on port 8444. The service's state is found by probing that port, and the tray picture
 * switches between an online and an offline image. main runs these steps in order inside one try,
 * so an exception in any step shows a dialog and skips the rest. autoStartService comes after run
 * because it updates the icon that run creates.
 */
package th.go.dravovik.register;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class MainApp {

	/**
	 * Current tray picture, replaced whenever a start or stop succeeds.
	 */
	Image image;
	/**
	 * The one port that every menu action starts or probes.
	 */
	int portNo = 8444;
	/**
	 * Stays null when the system tray is unsupported, because run returns before creating it.
	 */
	TrayIcon icon=null;
	public static void main( String[] args ) {
        
    	try {
    		
    		MainApp m = new MainApp();
    		m.updateLauncher();
    		m.run();
    		m.autoStartService();
    		
		} catch (Exception e) {
			javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
		}
       
    }
	
	public void run() throws Exception {

		// Without tray support no menu exists, but main still goes on to start the service.
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}

		final SystemTray tray = SystemTray.getSystemTray();

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		URL url = getClass().getClassLoader().getResource("image/icon.png");
		
		Properties prop = new Properties();
		// The About texts read build.version and build.time from this file. If the resource is
		// absent, getResource returns null and opening it throws, so run fails before the icon is
		// added.
		try (InputStream in = getClass().getClassLoader()
		        .getResource("META-INF/build-info.properties").openStream()) {
			prop.load(in);
		}
		
		image = toolkit.getImage(url);
		
		// Creating a popup menu components
		PopupMenu menu = new PopupMenu();

		MenuItem messageAbout = new MenuItem("About");
		
		menu.add(messageAbout);
		
		MenuItem messageStart = new MenuItem("Start Service");
		menu.add(messageStart);
		
		MenuItem messageStop = new MenuItem("Stop Service");
		menu.add(messageStop);
			
		MenuItem closeItem = new MenuItem("Exit");
		menu.add(closeItem);

		String text = "UC-EForm Agent";

		// Creating a tray icon
		icon = new TrayIcon(image);
		icon.setToolTip(text);
		icon.setImageAutoSize(true);
		icon.setPopupMenu(menu);
		icon.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					try{
						String status ="";
						boolean check = SmartService.isPortInUse("127.0.0.1", portNo);
						if(!check){
							status = "Close";
						
						}else{
							status = "Running";
						
						}
						javax.swing.JOptionPane.showMessageDialog(null,"UC-EForm Agent \nVersion : "+prop.getProperty("build.version")+" \nUpdate  : "+prop.getProperty("build.time")+" \n Service Status : "+status+" ");
					}catch(Exception e){
						javax.swing.JOptionPane.showMessageDialog(null, e.getMessage());
					}
		        }
		       
		      }
			
		});
		

		messageAbout.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				javax.swing.JOptionPane.showMessageDialog(null,"UC-EForm Agent \nVersion : "+prop.getProperty("build.version")+" \nUpdate  : "+prop.getProperty("build.time"));
			}
		});
		messageStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// start returns true when the port is already taken; nothing new starts then,
					// and the icon is left unchanged.
					boolean inUse = SmartService.start(portNo);
					if(!inUse){
						System.out.printf("Service Started");
						Toolkit toolkit = Toolkit.getDefaultToolkit();
						URL url = getClass().getClassLoader().getResource("image/online.png");
						image = toolkit.getImage(url);
						icon.setImage(image);
						
					}else{
						
						javax.swing.JOptionPane.showMessageDialog(null,"Service is available");
					}
				} catch (Exception ex) {
					javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage());
					
				}
			}
		});
		
		messageStop.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Stop is attempted only when something answers on the port, and the icon
					// turns offline only if stop returns without throwing.
					boolean check = SmartService.isPortInUse("127.0.0.1", portNo);
					if(!check){
						
						javax.swing.JOptionPane.showMessageDialog(null,"Service not available");
					}else{
						
						SmartService.stop();
						Toolkit toolkit = Toolkit.getDefaultToolkit();
						URL url = getClass().getClassLoader().getResource("image/offline.png");
						image = toolkit.getImage(url);
						icon.setImage(image);
					}
					
					
				} catch (Exception ex) {
					javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage());
					
					
				}
			}
		});

		closeItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		try {
			// An exception from adding the icon propagates to main, which shows it in a dialog and
			// skips autoStartService.
			tray.add(icon);
		} catch (Exception ex) {
			throw ex;

		}

	}
	
	public void autoStartService(){
		
		// Same start logic as the Start Service item, run once at launch.
		try {
			boolean inUse = SmartService.start(portNo);
			if(!inUse){
				System.out.printf("Service Started");
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				URL url = getClass().getClassLoader().getResource("image/online.png");
				image = toolkit.getImage(url);
				// no icon where the system tray is not supported
				if (icon != null) icon.setImage(image);
				
			}else{
				
				javax.swing.JOptionPane.showMessageDialog(null,"Service is available");
			}
		} catch (Exception e) {
			String message = e.getMessage();
			// a failure creating the fingerprint bean means the SDK is missing
			if(message != null && message.contains("FingerprintServiceImpl")){
				message = "ไม่พบการติดตั้ง Digital Persona SDK";
			}
			javax.swing.JOptionPane.showMessageDialog(null,message);
			
		}
		
	}
	
	public void updateLauncher(){
		
		// Two fixed folders on drive C are tried; a folder that is absent or is not a directory is
		// skipped.
		String[] toDirectories  = {"C:"+File.separator + "Program Files"+File.separator+"EFormAgent","C:"+ File.separator + "Program Files (x86)"+File.separator+"EFormAgent",};
		
		Arrays.asList(toDirectories).forEach(to -> {
		
			if (new File(to).exists()) {
				if(new File(to).isDirectory()){
					try {
						// a stream for each copy: the copy closes it
						InputStream isFrom = getClass().getClassLoader().getResourceAsStream("launcher/EFormAgent.bat");
						FileUtils.copyInputStreamToFile(isFrom, new File(to+File.separator+"EFormAgent.bat"));
					} catch (IOException e) {
						// A failed copy is only printed, and the other folder is still tried.
						e.printStackTrace();
					}
				}
	            
	        }
		
		});
		
	}
	
}
