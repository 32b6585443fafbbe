/*
 * Drives SmartCard against the virtual card in two ways: through main, checking the printed Thai
 * first name, and through openSmartcard and its getters. A second test makes one read step fail
 * and checks which values survive and that the card is then reported absent.
 */
package com.bridaRa.iMedApp.iMedOPDApp.Smartcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;

import org.junit.jupiter.api.Test;

/** The applet reads the virtual card (stubs/thaicard) through the reader library; needs a display. */
class SmartCardTest {

	@Test
	void readsTheCardThroughTheVendorLibrary() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured in TIS-620, a single-byte Thai charset, and decoded with the same
		// charset below so the Thai text compares correctly.
		System.setOut(new PrintStream(printed, true, "TIS-620"));
		try {
			SmartCard.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("TIS-620").contains("สมชาย"), printed.toString("TIS-620"));

		SmartCard card = new SmartCard();
		card.openSmartcard();
		assertTrue(card.getIsCardPresent());
		assertEquals("1234567890121", card.getPID());
		assertEquals("นาย", card.getPrename());
		assertEquals("", card.getMidname());
		assertEquals("ใจดี", card.getLastname().trim());
		// The birth date keeps its Buddhist-era year and is only reformatted with dashes.
		assertEquals("2530-01-15", card.getBirthdate());
		assertEquals("1", card.getFixGenderId());
		assertEquals("99", card.getHomeId());
		assertEquals("5", card.getVillage());
		assertEquals("ตรอกวัด", card.getTrok());
		assertEquals("ซอยสุขใจ", card.getLane());
		assertEquals("ถนนรัตนาธิเบศร์", card.getRoad());
		assertEquals("บางกระสอ", card.getFixTambolName());
		assertEquals("เมืองนนทบุรี", card.getFixAmphurName());
		assertEquals("นนทบุรี", card.getFixChangwatName().trim());
		card.closeSmartcard();
	}

	@Test
	void aFailedReadReportsTheCardAsNotReadable() {
		// Overriding setBirthdate to throw makes the read fail. The asserts then require that the
		// PID is still returned, that the card is reported absent and that the gender id stays
		// empty.
		SmartCard card = new SmartCard() {
			@Override
			public void setBirthdate() throws Exception {
				throw new ParseException("Unparseable date: \"2530O115\"", 4);
			}
		};
		card.openSmartcard();
		assertEquals("1234567890121", card.getPID());
		assertFalse(card.getIsCardPresent());
		assertEquals("", card.getFixGenderId());
		card.closeSmartcard();
	}
}
