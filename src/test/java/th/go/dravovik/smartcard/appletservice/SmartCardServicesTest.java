/*
 * Reads the MOI and NHSO applets of the virtual card through SmartCardServices and checks each
 * field against card.properties, which is loaded again before every test. The shared
 * ConnectionSession is opened on its default reader before each test and closed after it, and
 * SCAPI_CARD_TYPE is removed at the same time, so a card type set by one test does not reach the
 * next.
 */
package th.go.dravovik.smartcard.appletservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.jna.Library;
import com.sun.jna.Native;

import th.go.dravovik.smartcard.appletmodel.MoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.NhsoAppletInfo;
import th.go.dravovik.smartcard.reader.ConnectionSession;
import th.go.dravovik.smartcard.reader.ReadException;

/** Reads the virtual card (stubs/thaicard) through the reader library stand-in. */
class SmartCardServicesTest {

	/**
	 * Binds setenv and unsetenv from the C library through JNA. System.getenv keeps its own copy
	 * of the environment and cannot be changed, so this changes the process environment that
	 * native code reads instead.
	 */
	interface C extends Library {
		C LIB = Native.load("c", C.class);

		int setenv(String name, String value, int overwrite);

		int unsetenv(String name);
	}

	final Properties card = new Properties();

	@BeforeEach
	void open() throws Exception {
		// Read as UTF-8 because Properties.load on a plain stream takes ISO-8859-1, which would
		// garble the Thai values.
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("../stubs/thaicard/card.properties"), "UTF-8")) {
			card.load(in);
		}
		ConnectionSession.instance().openDefault();
	}

	@AfterEach
	void close() {
		C.LIB.unsetenv("SCAPI_CARD_TYPE");
		ConnectionSession.instance().close();
	}

	@Test
	void readsTheMoiAndNhsoApplets() {
		SmartCardServices services = SmartcardServiceFactory.createSmartCardServices();
		MoiApplet1Info moi = services.getMoiApplet1Info(true);
		assertEquals(card.getProperty("pid"), moi.getPid());
		assertEquals("สมชาย", moi.getThaiName().getFirstName());
		assertEquals("Jaidee", moi.getEnglishName().getLastName());
		assertEquals(card.getProperty("dateOfBirth"), moi.getDateOfBirth());
		assertEquals(card.getProperty("sex"), moi.getSex());
		assertEquals(card.getProperty("cardIssuer"), moi.getCardIssuer().trim());
		assertEquals(card.getProperty("cardIssueDate"), moi.getCardIssueDate());
		assertEquals(card.getProperty("cardExpireDate"), moi.getCardExpireDate());
		assertEquals(card.getProperty("address"), moi.getAddress().trim());
		assertEquals(60, moi.getFacesImage().getIconWidth());
		// With false the photo is not decoded and the face image is null, while the call with true
		// gave a 60-pixel-wide image.
		assertNull(services.getMoiApplet1Info(false).getFacesImage());

		NhsoAppletInfo nhso = services.getNhsoAppletInfo();
		assertEquals(card.getProperty("mainInscl"), nhso.getMainInscl().trim());
		assertEquals(card.getProperty("subInscl"), nhso.getSubInscl().trim());
		assertEquals(card.getProperty("mainHospital"), nhso.getMainHospital().trim());
		assertEquals(card.getProperty("subHospital"), nhso.getSubHospital().trim());
		assertEquals(card.getProperty("paymentType"), nhso.getPaymentType());
		assertEquals(card.getProperty("dateOfAssignRight"), nhso.getDateOfAssignRight());
		assertEquals(card.getProperty("rightExpireDate"), nhso.getRightExpireDate());
		assertEquals(card.getProperty("lastUpdateDate"), nhso.getLastUpdateDate());
		assertEquals(Byte.valueOf(card.getProperty("changeHospitalCount")), nhso.getChangeHospitalCount());
	}

	@Test
	void dp66CardsHaveNoNhsoApplet() {
		// Set before the services are created, with overwrite 1 so any earlier value is replaced.
		// With this card type the MOI applet still reads, but getNhsoAppletInfo gives null.
		C.LIB.setenv("SCAPI_CARD_TYPE", "23", 1);
		SmartCardServices services = SmartcardServiceFactory.createSmartCardServices();
		assertEquals(card.getProperty("pid"), services.getMoiApplet1Info(false).getPid());
		assertNull(services.getNhsoAppletInfo());
	}

	@Test
	void openingAReaderThatDoesNotExistFails() {
		assertThrows(ReadException.class, () -> ConnectionSession.instance().open("No Such Reader"));
		// The virtual reader is opened again after the failed open, so the session holds a reader
		// that exists when close runs after the test.
		ConnectionSession.instance().open("Virtual PCD 00 00");
	}
}
