/*
 * Tests CardServiceImpl on the virtual card in "Virtual PCD 00 00": reading the person at once or
 * in several reads, finding the reader, and the SCARDERR prefixes for an empty slot, for no reader
 * and for a card that is not the ID card. insertOtherCard plays that last card through the vpcd
 * socket.
 */
package th.go.dravovik.smartcard.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.junit.jupiter.api.Test;

import th.go.dravovik.smartcard.CardService;
import th.go.dravovik.smartcard.bean.Person;

/** The virtual card (stubs/thaicard) in "Virtual PCD 00 00"; "Virtual PCD 00 01" holds no card. */
class CardServiceImplTest {

	final CardService cardService = new CardServiceImpl("Virtual PCD 00 00");

	/**
	 * Shared by both read paths. Card dates are Buddhist era: 25300115 is 2530-01-15, and 2530 -
	 * 543 gives 1987-01-15. The java.util.Date from getDate is turned into a local date in the
	 * system zone before comparing.
	 */
	static void assertPerson(Person person) {
		assertEquals("1234567890121", person.getPid());
		assertEquals("สมชาย", person.getThaiName().getFirstName());
		assertEquals("Jaidee", person.getEnglishName().getLastName());
		assertEquals("25300115", person.getBirthDate().getValue());
		assertEquals(LocalDate.of(1987, 1, 15), person.getBirthDate().getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
		assertEquals("ชาย", person.getGender().getDescription());
		assertEquals("อำเภอเมืองนนทบุรี/นนทบุรี", person.getIssuedAgency().trim());
		assertEquals("25720114", person.getExpiredDate().getValue());
		assertEquals("01", person.getCardType());
		assertEquals("อำเภอเมืองนนทบุรี", person.getAddress().getDistrict());
		assertEquals("จังหวัดนนทบุรี", person.getAddress().getProvince());
	}

	@Test
	void readsThePersonInOneOrManyReads() throws Exception {
		Person person = cardService.getPerson();
		assertPerson(person);
		assertArrayEquals(Files.readAllBytes(Paths.get("../stubs/thaicard/photo.jpg")), person.getPicture());
		assertEquals("12345678901234", person.getPictureCode());
		assertPerson(cardService.getPerson2());
		assertEquals("12345678901234", cardService.getPictureCode());
		String whole = cardService.getCardId2();
		// The raw read comes back as 8000 characters, with the Thai name still joined by '#' as it
		// is on the card.
		assertEquals(8000, whole.length());
		assertTrue(whole.startsWith("00011234567890121นาย#สมชาย##ใจดี"));
	}

	@Test
	void findsTheReaderWithTheCard() throws Exception {
		assertEquals("hasCardReader", cardService.checkCardReader());
		assertEquals("hasCardReader", cardService.getReadyCardTerminal());
	}

	@Test
	void failsWithoutReaderOrCard() {
		// Reader 00 01 exists but holds no card, so it gives SCARDERR002; the no-argument instance
		// fails with SCARDERR001 instead.
		CardException noCard = assertThrows(CardException.class, () -> new CardServiceImpl("Virtual PCD 00 01").getPid());
		assertTrue(noCard.getMessage().startsWith("SCARDERR002:"));
		CardException noReader = assertThrows(CardException.class, () -> new CardServiceImpl().getPid());
		assertTrue(noReader.getMessage().startsWith("SCARDERR001:"));
	}

	/** Plugs a card into "Virtual PCD 00 01" (vpcd's second slot) that knows no command. */
	static Socket insertOtherCard() throws IOException {
		Socket socket = new Socket("127.0.0.1", 35964);
		Thread card = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				while (true) {
					byte[] msg = new byte[in.readUnsignedShort()];
					in.readFully(msg);
					// vpcd frames each message with a two-byte big-endian length. APDUs, which are
					// longer than one byte, get status 6D 00 (instruction not supported). The
					// one-byte control 4 asks for the ATR and gets 3B 00, and other controls get
					// no reply.
					byte[] reply = msg.length > 1 ? new byte[] { 0x6D, 0x00 } : msg[0] == 4 ? new byte[] { 0x3B, 0x00 } : null;
					if (reply != null) {
						out.writeShort(reply.length);
						out.write(reply);
						out.flush();
					}
				}
			} catch (IOException removed) {
			}
		});
		card.setDaemon(true);
		card.start();
		return socket;
	}

	@Test
	void aCardThatIsNoThaiIdCardStaysRejected() throws Exception {
		CardTerminal slot = TerminalFactory.getDefault().terminals().getTerminal("Virtual PCD 00 01");
		try (Socket otherCard = insertOtherCard()) {
			assertTrue(slot.waitForCardPresent(10000));
			CardService other = new CardServiceImpl("Virtual PCD 00 01");
			// Makes two calls on one instance, so the rejection must also hold on the second try.
			for (int call = 0; call < 2; call++) {
				CardException e = assertThrows(CardException.class, other::getPid);
				assertTrue(e.getMessage().startsWith("SCARDERR005:"), e.getMessage());
			}
		}
		// Closing the socket when the try block ends pulls the card, and the slot must see this
		// within 10 seconds.
		assertTrue(slot.waitForCardAbsent(10000));
	}
}
