/*
 * Reads an identity card through a PC/SC reader with javax.smartcardio. getChannel finds the
 * reader whose name equals the constructor argument, checks the card with a SELECT command and
 * caches the channel. Every read method then sends CLA 0x80, INS 0xB0 (READ BINARY in ISO 7816-4)
 * with a two-byte offset split into P1 and P2. Most single-field getters fetch one fixed-size
 * slice and reject a reply of the wrong length. getPerson instead pulls a 5950-byte block in
 * 255-byte chunks and cuts each field from it at the same offsets. Text is decoded as TIS-620 or
 * the platform charset, '#' separates name and address parts, and dates are shifted by 543 years
 * before parsing.
 */
package th.go.dravovik.smartcard.impl;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

import th.go.dravovik.smartcard.CardService;
import th.go.dravovik.smartcard.bean.Address;
import th.go.dravovik.smartcard.bean.Date;
import th.go.dravovik.smartcard.bean.Gender;
import th.go.dravovik.smartcard.bean.Name;
import th.go.dravovik.smartcard.bean.Person;

/**
 * Each instance is bound to one reader name, and the channel validated for it is kept for all
 * later reads by the same instance.
 */
public class CardServiceImpl implements CardService {
	/**
	 * Null until getChannel validates a card. Every read goes through getChannel, so the first
	 * read pays for terminal lookup, connect and SELECT, and later reads reuse this value.
	 */
	private CardChannel channel = null;
	/**
	 * Loaded once at class initialisation. Each error text is looked up by key error.SCARDERRnnn
	 * and prefixed with its code, and the SCARDERR006 text carries a :field placeholder that
	 * callers replace with a field label.
	 */
	private final static ResourceBundle messages  = ResourceBundle.getBundle("th.go.dravovik.smartcard.resource.MessageResource");
	
	/**
	 * Package-private terminal name, compared with equals against each terminal's name. The
	 * no-argument constructor leaves it null, so no terminal matches and getChannel fails with
	 * SCARDERR001.
	 */
	String name;
	
	public CardServiceImpl() {
	}
	
	public CardServiceImpl(String name) {
		this.name = name;
	}
	
	/**
	 * Connects and validates until a card passes, then returns the cached channel. Later calls
	 * never re-check the terminal or card, so a swapped card is read through the same channel.
	 */
	private CardChannel getChannel() throws CardException {
		CardTerminal cardTerminal = null;
		Card card = null;
		CardChannel cardChannel = null;
		
		// Setup runs only while nothing is cached. A failure at any step leaves channel null, so
		// the next call starts again from terminal lookup.
		if (channel == null) {
			//Find the terminal with the configured name.
			CardTerminals cardTerminals = TerminalFactory.getDefault().terminals();
			List<CardTerminal> terminals = null;
			try {
				// A listing failure and an unmatched name both surface as SCARDERR001, so the code
				// alone does not tell them apart.
				terminals = cardTerminals.list();
			} catch (CardException ex) {
				throw new CardException("SCARDERR001:"+messages.getString("error.SCARDERR001"));
			}
			
			// The first exact, case-sensitive match wins, and later terminals with the same name
			// are ignored.
			for (CardTerminal terminal : terminals) {
				if (terminal.getName().equals(name)) {
					cardTerminal = terminal;
					break;
				}
			}
			
			if (cardTerminal == null) {
				throw new CardException("SCARDERR001:"+messages.getString("error.SCARDERR001"));
			}
			
			// Check if a card is present.
			if (!cardTerminal.isCardPresent()) {
				// no card present
				throw new CardException("SCARDERR002:"+messages.getString("error.SCARDERR002"));
			} 
	
			//Try to connect the card.
			try {
				// The "*" protocol lets the terminal choose any protocol the card supports. Any
				// exception here, not only CardException, becomes SCARDERR003.
				card = cardTerminal.connect("*");
			} catch (Exception e) {
				//Unable to connect to card.
				throw new CardException("SCARDERR003:"+messages.getString("error.SCARDERR003"));
			}
			
			try {
				cardChannel = card.getBasicChannel();
			} catch (Exception e) {
				//unable to communicate with card.
				throw new CardException("SCARDERR004:"+messages.getString("error.SCARDERR004"));
			}

			//Validate with Thai National Card.
			final byte[] THAI_CITIZEN_ID_CARD = { 0x6f, 0x08, (byte) 0xa0, 0x00,
				0x00, 0x00, 0x54, 0x48, 0x00, 0x01 };

			
			// send APDU command to the card channel. This validation will be used
			// for validate the card type. It is a standard format of thai citizen
			// card. If the validation is fail, the error will be thrown with error number is SCARDERR005.
			
			int cls = 0x00;
			// ISO 7816-4 SELECT with P1 0x04 selects by application identifier, and aid is sent as
			// the command data. The reply must equal THAI_CITIZEN_ID_CARD, which is two leading
			// bytes followed by the same eight bytes as aid.
			int ins = 0xA4;
			int p1 = 0x04;
			int p2 = 0x00;		
			byte[] aid = { (byte) 0xa0, 0x00,0x00, 0x00, 0x54, 0x48, 0x00, 0x01  };
			
			CommandAPDU commandAPDU = new CommandAPDU( cls, ins, p1, p2, aid );
			ResponseAPDU responseAPDU = cardChannel.transmit(commandAPDU);
			// getData drops the two status-word bytes, so only the payload is compared. A
			// status-only reply gives an empty array and fails the length check.
			byte[] data = responseAPDU.getData();

			//validation process
			if (data.length != THAI_CITIZEN_ID_CARD.length) {
				//throw error
				card.disconnect(false);
				// The card is disconnected without reset before the throw, and channel stays null,
				// so nothing from a rejected card is cached.
				throw new CardException("SCARDERR005:"+messages.getString("error.SCARDERR005"));
			}	
			boolean isValidated = true;
			for (int i = 0; i < THAI_CITIZEN_ID_CARD.length; i++) {
				if (data[i] != THAI_CITIZEN_ID_CARD[i]) {
					// Prints the first mismatching reply byte, as a signed decimal, to standard
					// output.
					System.out.println("data: " + data[i]);
					isValidated = false;
					break;
				}			
			}
			
			if (!isValidated) {
				//invalid smart card type.
				card.disconnect(false);
				throw new CardException("SCARDERR005:"+messages.getString("error.SCARDERR005"));
			}
			// only a card that passed the check is kept for later calls
			channel = cardChannel;
		}
		
		return channel;
	}

	/**
	 * Reads 13 bytes at offset 4 (P1 0x00, P2 0x04). The requested count travels as the two-byte
	 * command data 0x00 0x0d, and any other reply length raises SCARDERR006 for PID. The bytes are
	 * decoded with the platform default charset.
	 */
	public String getPid() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0x04;	
		byte[] length = { 0x00, 0x0d};
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2, length);
		String text = null;
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);
		byte[] data = responseAPDU.getData();
		
		// check length of output
		if (data.length != 13) {
			String msg = messages.getString("error.SCARDERR006");
			// replaceAll treats ":field" as a regex, which matches literally here, so every
			// occurrence in the message is replaced.
			msg = msg.replaceAll(":field", "PID");
			throw new CardException("SCARDERR006:"+msg);
		}
			
		text = new String(data);
		return text;
	}

	/**
	 * Reads at offset 226 (P2 0xE2), asking for 20 bytes (0x14). No reply length is checked, so
	 * whatever arrives is decoded with the default charset, and a short reply gives a shorter
	 * string.
	 */
	public String getCardId() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0xE2;	
		byte[] length = { 0x00, 0x14};
		
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2, length);				
		String text = null;
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);
		byte[] data = responseAPDU.getData();
					
		text = new String(data);
			
		return text;
	}	
	
    /**
     * Reads the first 8000 bytes from offset 0 in 255-byte requests, printing each chunk, and
     * returns the whole buffer as one TIS-620 string. Positions that no reply filled stay zero and
     * are decoded into the result as well.
     */
    public String getCardId2 () throws CardException {
    	int cls = 0x80;
    	int ins = 0xB0;
		int size = 8000;
		ByteBuffer content = ByteBuffer.allocate(size);
		String text = null;
		try {
			// 8000 = 31 × 255 + 95, so reads at counts 0 through 7650 ask for 255 bytes each, and
			// the 32nd read, at count 7905, asks for 95.
			for (int count = 0; count < size; count += 255) {
				// set A1A2 bytes for using as a offset
				ByteBuffer offset = ByteBuffer.allocate(2).putShort(
						(short) (0 + count));
				ByteBuffer length = ByteBuffer.allocate(2);
				// check the last set
				if ((count + 255) > size) {
					// minus the offset with size of content.
					length.putShort((short) (size - count));
				} else {
					length.putShort((short) 0xFF);
				}
								
				// A byte above 0x7F widens to a negative int here. CommandAPDU keeps only the low
				// eight bits, so the intended byte is still sent.
				int p1 = offset.array()[0];
				int p2 = offset.array()[1];
				CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2,length.array());
				ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);
				byte[] data = responseAPDU.getData();
				
				//FOR TEST
				String dt = new String(data,"TIS-620");
				System.out.println("data: " + dt);
				
				content.put(data);
				
			}
			
			text =  new String(content.array(), "TIS-620");
		} catch (UnsupportedEncodingException ex) {
			// An unsupported TIS-620 charset is only printed, and the method then returns null.
			ex.printStackTrace();
		}
		return text;
    }
	
	/**
	 * Reads 100 bytes (0x64) at offset 17 (0x11), decodes them as TIS-620 and splits the text on
	 * '#' into title, first, middle and last name.
	 */
	public Name getThaiName() throws CardException {
		Name name = new Name();
		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0x11;
		byte[] length = { 0x00, 0x64};
		
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2, length);				
		String text = null;
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);
		byte[] data = responseAPDU.getData();
		
		if (data.length != 100) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "THAI NAME");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		try {
			text = new String(responseAPDU.getData(), "TIS-620");
		} catch (UnsupportedEncodingException ex) {
		}
		
		//find # in the string in order to separate to title, fname, mname, lname
		int x1 = text.indexOf("#");
		int x2 = text.indexOf("#", x1 + 1);
		int x3 = text.indexOf("#", x2 + 1);
		
		// A part is set only when its gap is more than one character, so empty parts stay unset.
		// With no '#' at all, every index is -1, every test fails and an empty Name is returned.
		if (x1 > 0 ) {
			String title = text.substring(0,x1);
			name.setTitle(title.trim());
		}
		
		if ((x2 - x1) > 1 ) {
			String firstName = text.substring(x1 + 1,x2);
			name.setFirstName(firstName.trim());
		}

		if ((x3 - x2) > 1 ) {
			String middleName = text.substring(x2 + 1,x3);
			name.setMiddleName(middleName.trim());
		}
		
		// Requires a third '#' beyond position 1. The last name is everything after it, trimmed.
		if (x3 > 1 ) {
			String lastName = text.substring(x3 + 1);
			name.setLastName(lastName.trim());
		}

		return name;
	}
	
	/**
	 * Same layout and splitting as getThaiName, at offset 117 (0x75), but the bytes are decoded
	 * with the platform default charset rather than TIS-620.
	 */
	public  Name getEnglishName() throws CardException {
		Name name = new Name();
		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0x75;
		byte[] length = { 0x00, 0x64};
		
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2, length);				
		String text = null;
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);
		byte[] data = responseAPDU.getData();
		
		if (data.length != 100) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "ENGLISH NAME");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		//convert to string
		text = new String(data);
		
		//find # in the string in order to separate to title, fname, mname, lname
		int x1 = text.indexOf("#");
		int x2 = text.indexOf("#", x1 + 1);
		int x3 = text.indexOf("#", x2 + 1);
		
		if (x1 > 0 ) {
			String title = text.substring(0,x1);
			name.setTitle(title.trim());
		}
		
		if ((x2 - x1) > 1 ) {
			String firstName = text.substring(x1 + 1,x2);
			name.setFirstName(firstName.trim());
		}

		if ((x3 - x2) > 1 ) {
			String middleName = text.substring(x2 + 1,x3);
			name.setMiddleName(middleName.trim());
		}
		
		if (x3 > 1 ) {
			String lastName = text.substring(x3 + 1);
			name.setLastName(lastName.trim());
		}

		return name;
	}

	/**
	 * Reads 8 digits at offset 217 (0xD9) as yyyyMMdd. The raw text goes to setValue before
	 * conversion, so it is kept even when parsing fails and setDate is never called.
	 */
	public  Date getBirthDate() throws CardException {
		Date date = new Date();
		
		//BIRTH DATE format
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0xd9;
		byte[] length = { 0x00, 0x08 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();
		
		if (data.length != 8) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "BIRTH DATE");
			throw new CardException("SCARDERR006:"+msg);
		}
		text = new String(data);
		date.setValue(text);
		
		try {
			//convert legacy date to gregorian, the birh year need to minus with 543
			String x = text.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text = yyyy + text.substring(4);
			date.setDate(format.parse(text));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
					
		return date;
	}

	/**
	 * Reads one byte at offset 225 (0xE1) and keeps the character as the value. A digit is also
	 * stored as the id, and only 1 or 2 gets a description. A non-digit leaves both id and
	 * description unset.
	 */
	public Gender getGender() throws CardException {
		Gender gender = new Gender();
		int cls = 0x80;
		int ins = 0xB0;
		int p1 = 0x00;
		int p2 = 0xE1;
		byte[] length = { 0x00, 0x01 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();

		if (data.length != 1) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "GENDER");
			throw new CardException("SCARDERR006:"+msg);
		}
		text = new String(data);
		
		gender.setValue(text);
	
		try {
			int i = Integer.parseInt(text);
			gender.setId(i);
			
			if (i == 1) gender.setDescription("ชาย");
			else if (i == 2) gender.setDescription("หญิง");
		} catch (NumberFormatException ex) {
			//null
		}
		
		return gender;
	}

	/**
	 * Reads 100 bytes at offset 246 (P1 0x00, P2 0xF6) and returns the TIS-620 text trimmed of
	 * surrounding padding.
	 */
	public String getIssuedAgency() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 246);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, 0x64 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();

		if (data.length != 100) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "ISSUED AGENCY");
			throw new CardException("SCARDERR006:"+msg);
		}

		try {
			text = new String(data, "TIS-620");
		} catch (UnsupportedEncodingException ex) {}
		return text.trim();
	}

	/**
	 * Same length check and 543-year conversion as getBirthDate, for 8 bytes at offset 359 (P1
	 * 0x01, P2 0x67).
	 */
	public Date getIssuedDate() throws CardException {
		Date date = new Date();

		//ISSUED DATE format
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 359);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, 0x08 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();

		if (data.length != 8) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "ISSUED DATE");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		text = new String(data);
		date.setValue(text);
		try {
			//convert legacy date to gregorian, the year need to minus with 543
			String x = text.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text = yyyy + text.substring(4);
			date.setDate(format.parse(text));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
		return date;
	}

	/**
	 * Same as getIssuedDate, at offset 367 (P1 0x01, P2 0x6F), directly after the issue date.
	 */
	public  Date getExpiredDate() throws CardException {
		Date date = new Date();

		//EXPIRED DATE format
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 367);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, 0x08 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();

		if (data.length != 8) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "EXPIRED DATE");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		text = new String(data);
		date.setValue(text);
		
		try {
			//convert legacy date to gregorian, the year need to minus with 543
			String x = text.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text = yyyy + text.substring(4);
			date.setDate(format.parse(text));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
		
		return date;
	}

	/**
	 * Returns the 2 bytes at offset 375 (0x0177) as default-charset text and rejects any other
	 * reply length.
	 */
	public String getCardType() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 375);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, 0x02 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();

		if (data.length != 2) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "CARD TYPE");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		text = new String(data);

		return text;
	}

	/**
	 * Two-step read. The 2 bytes at offset 377 hold the picture length as a big-endian short, and
	 * that many bytes starting at offset 379 are then fetched in 255-byte chunks.
	 */
	public byte[] getPicture() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		int size = 0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 377);
		ByteBuffer length = ByteBuffer.allocate(2).putShort((short) 0x02);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length.array());
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();
		
		if (data.length != 2) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "PICTURE");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		//Get the picture length
		size = ByteBuffer.wrap(data).getShort();		
		// getShort is signed, so a stored length of 0x8000 or more reads as negative and is
		// rejected here. A length of zero skips the loop and returns an empty array.
		if (size < 0) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "PICTURE");
			throw new CardException("SCARDERR006:"+msg);
		}
		ByteBuffer content = ByteBuffer.allocate(size);
		// With size 1000 = 3 × 255 + 235, the reads at offsets 379, 634 and 889 take 255 bytes
		// each, and the fourth, at 1144, takes 235.
		for (int count=0;count<size;count+=255) {
			//set A1A2 bytes for using as a offset
			ByteBuffer offset1 = ByteBuffer.allocate(2).putShort((short) (379 + count));
			ByteBuffer length1 = ByteBuffer.allocate(2);
			//check the last set
			if ((count + 255) > size) {
				//minus the offset with size of content.
				length1.putShort((short) (size - count));
			} else {
				length1.putShort((short) 0xFF);
			}
			
			int p11 = offset1.array()[0];
			int p21 = offset1.array()[1];
			CommandAPDU commandAPDU1 = new CommandAPDU(cls, ins, p11, p21, length1.array());
			ResponseAPDU responseAPDU1 = getChannel().transmit(commandAPDU1);		
			byte[] data1 = responseAPDU1.getData();
			// A reply longer than the remaining space is rejected before put, which would
			// otherwise throw BufferOverflowException. A shorter reply is accepted and leaves the
			// tail of the returned array zero.
			if (data1.length > content.remaining()) {
				String msg = messages.getString("error.SCARDERR006");
				msg = msg.replaceAll(":field", "PICTURE");
				throw new CardException("SCARDERR006:"+msg);
			}
			content.put(data1);
		}
			
		return content.array();
	}

	/**
	 * Reads 160 bytes (0xA0) at offset 5497 (P1 0x15, P2 0x79) and decodes them as TIS-620. The
	 * text is split on seven '#' into house number, group, alley, lane, street, sub-district,
	 * district and province.
	 */
	public  Address getAddress() throws CardException {
		Address address = new Address();
		
		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 5497);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, (byte) 0xA0 };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();
		
		if (data.length != 160) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "ADDRESS");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		try {
			text = new String(data, "TIS-620");
		} catch (UnsupportedEncodingException ex){}
		
		//parsing the information
		//find # in the string in order to separate the address parts
		int x1 = text.indexOf("#");
		int x2 = text.indexOf("#", x1 + 1);
		int x3 = text.indexOf("#", x2 + 1);
		int x4 = text.indexOf("#", x3 + 1);
		int x5 = text.indexOf("#", x4 + 1);
		int x6 = text.indexOf("#", x5 + 1);
		int x7 = text.indexOf("#", x6 + 1);
		
		if (x1 > 0 ) {
			String houseNumber = text.substring(0,x1);
			address.setHouseNumber(houseNumber.trim());
		}
		
		if ((x2 - x1) > 1 ) {
			String group = text.substring(x1 + 1,x2);
			address.setGroup(group.trim());
		}

		if ((x3 - x2) > 1 ) {
			String alley = text.substring(x2 + 1,x3);
			address.setAlley(alley.trim());
		}
		
		if ((x4 - x3) > 1 ) {
			String lane = text.substring(x3 + 1,x4);
			address.setLane(lane.trim());
		}

		if ((x5 - x4) > 1 ) {
			String street = text.substring(x4 + 1,x5);
			address.setStreet(street.trim());
		}

		if ((x6 - x5) > 1 ) {
			String subDistrict = text.substring(x5 + 1,x6);
			address.setSubDistrict(subDistrict.trim());
		}

		if ((x7 - x6) > 1 ) {
			String district = text.substring(x6 + 1,x7);
			address.setDistrict(district.trim());
		}

		// The province is set unconditionally from the text after x7. When x7 is -1, that is the
		// whole trimmed string.
		String province = text.substring(x7 + 1);
		address.setProvince(province.trim());
		
		return address;
	}

	/**
	 * Reads 14 bytes (0x0E) at offset 5657 (P1 0x16, P2 0x19) as default-charset text.
	 */
	public String getPictureCode() throws CardException {
		int cls = 0x80;
		int ins = 0xB0;
		ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) 5657);
		int p1 = offset.array()[0];
		int p2 = offset.array()[1];
		byte[] length = { 0x00, 0xE };
		CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1,p2, length);
		String text = null;
		
		ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
		byte[] data = responseAPDU.getData();
		
		if (data.length != 14) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "PICTURE CODE");
			throw new CardException("SCARDERR006:"+msg);
		}
		
		text = new String(data);

		return text;
	}
	
	/**
	 * Reads the 5950-byte block once, in 24 commands, and then slices each field locally at the
	 * offsets the single getters use. Only the picture length is range-checked here, and
	 * getChannel is called before each chunk but returns the cached channel after the first.
	 */
	public Person getPerson() throws CardException {
		Person person = new Person();
		int cls = 0x80;
		int ins = 0xB0;
		int size = 5950;
		ByteBuffer content = ByteBuffer.allocate(size);
		
		//loop for read the card information
		for (int count=0;count<size;count+=255) {
			//set A1A2 bytes for using as a offset
			ByteBuffer offset = ByteBuffer.allocate(2).putShort((short) (0 + count));
			ByteBuffer length = ByteBuffer.allocate(2);
			//check the last set
			if ((count + 255) > size) {
				//minus the offset with size of content.
				length.putShort((short) (size - count));
			} else {
				length.putShort((short) 0xFF);
			}
			
			int p1 = offset.array()[0];
			int p2 = offset.array()[1];
			CommandAPDU commandAPDU = new CommandAPDU(cls, ins, p1, p2, length.array());
			ResponseAPDU responseAPDU = getChannel().transmit(commandAPDU);		
			byte[] data = responseAPDU.getData();
			// Replies are appended in order, so a chunk lands at its card offset only when every
			// earlier reply was full length.
			content.put(data);
		}
		
		//*** Extract the information ****

		//PID
		int offset = 4;
		int length = 13;
		byte[] data = new byte[length];
		System.arraycopy(content.array(), offset, data, 0, length);
		// This slice and the other slices built with new String(data) use the platform default
		// charset, as the single getters do.
		String text = new String(data);
		person.setPid(text);
		
		//THAI NAME
		Name name = new Name();
		int offset1 = 17;
		int length1 = 100;
		byte[] data1 = new byte[length1];
		System.arraycopy(content.array(), offset1, data1, 0, length1);
		
		String text1 = null;
		try {
			text1 = new String(data1, "TIS-620");
		} catch (UnsupportedEncodingException ex) {
		}
		
		//find # in the string in order to separate to title, fname, mname, lname
		int x1 = text1.indexOf("#");
		int x2 = text1.indexOf("#", x1 + 1);
		int x3 = text1.indexOf("#", x2 + 1);
		
		if (x1 > 0 ) {
			String title = text1.substring(0, x1);
			name.setTitle(title.trim());
		}
		
		if ((x2 - x1) > 1 ) {
			String firstName = text1.substring(x1 + 1,x2);
			name.setFirstName(firstName.trim());
		}

		if ((x3 - x2) > 1 ) {
			String middleName = text1.substring(x2 + 1,x3);
			name.setMiddleName(middleName.trim());
		}
		
		if (x3 > 1 ) {
			String lastName = text1.substring(x3 + 1);
			name.setLastName(lastName.trim());
		}
		person.setThaiName(name);
		
		//ENGLISH NAME
		Name name1 = new Name();
		int offset2 = 117;
		int length2 = 100;
		byte[] data2 = new byte[length2];
		System.arraycopy(content.array(), offset2, data2, 0, length2);
		
		String text2 = null;
		try {
			// Unlike getEnglishName, this slice is decoded as TIS-620.
			text2 = new String(data2, "TIS-620");
		} catch (UnsupportedEncodingException ex) {
		}
		
		//find # in the string in order to separate to title, fname, mname, lname
		int x11 = text2.indexOf("#");
		int x21 = text2.indexOf("#", x11 + 1);
		int x31 = text2.indexOf("#", x21 + 1);
		
		if (x11 > 0 ) {
			String title = text2.substring(0, x11);
			name1.setTitle(title.trim());
		}
		
		if ((x21 - x11) > 1 ) {
			String firstName = text2.substring(x11 + 1,x21);
			name1.setFirstName(firstName.trim());
		}

		if ((x31 - x21) > 1 ) {
			String middleName = text2.substring(x21 + 1,x31);
			name1.setMiddleName(middleName.trim());
		}
		
		if (x31 > 1 ) {
			String lastName = text2.substring(x31 + 1);
			name1.setLastName(lastName.trim());
		}
		person.setEnglishName(name1);

		//BIRTH DATE
		Date date = new Date();
		
		//BIRTH DATE format
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		int offset3 = 217;
		int length3 = 8;
		byte[] data3 = new byte[length3];
		System.arraycopy(content.array(), offset3, data3, 0, length3);
		
		String text3 = null;
		text3 = new String(data3);
		date.setValue(text3);
		try {
			//convert legacy date to gregorian, the birh year need to minus with 543
			String x = text3.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text3 = yyyy + text3.substring(4);
			date.setDate(format.parse(text3));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
		person.setBirthDate(date);
	
		//GENDER
		Gender gender = new Gender();
		int offset4 = 225;
		int length4 = 1;
		byte[] data4 = new byte[length4];
		System.arraycopy(content.array(), offset4, data4, 0, length4);
		String text4 = null;
		text4 = new String(data4);
		gender.setValue(text4);
		try {
			int i = Integer.parseInt(text4);
			gender.setId(i);
			if (i == 1) gender.setDescription("ชาย");
			else if (i == 2) gender.setDescription("หญิง");
		} catch (NumberFormatException ex) {
			//null
		}
		person.setGender(gender);
		
		
		//issued agency
		int offset5 = 246;
		int length5 = 100;
		byte[] data5 = new byte[length5];
		System.arraycopy(content.array(), offset5, data5, 0, length5);
		String text5 = null;
		try {
			text5 = new String(data5, "TIS-620");
		} catch (UnsupportedEncodingException ex) {
		}
		// Stored untrimmed, unlike in getIssuedAgency, so any padding stays in the value.
		person.setIssuedAgency(text5);
		
		//issued date
		Date date1 = new Date();
		
		//ISSUED DATE format
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
		int offset6 = 359;
		int length6 = 8;
		byte[] data6 = new byte[length6];
		System.arraycopy(content.array(), offset6, data6, 0, length6);
		String text6 = null;
		text6 = new String(data6);
		date1.setValue(text6);
		try {
			//convert legacy date to gregorian, the year need to minus with 543
			String x = text6.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text6 = yyyy + text6.substring(4);
			date1.setDate(format1.parse(text6));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
		person.setIssuedDate(date1);

		//expired date
		Date date2 = new Date();
		
		//EXPIRED DATE format
		SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
		int offset7 = 367;
		int length7 = 8;
		byte[] data7 = new byte[length7];
		System.arraycopy(content.array(), offset7, data7, 0, length7);
		String text7 = null;
		text7 = new String(data7);
		date2.setValue(text7);
		try {
			//convert legacy date to gregorian, the year need to minus with 543
			String x = text7.substring(0, 4);
			int y = Integer.parseInt(x);
			String yyyy = String.valueOf(y - 543);
			text7 = yyyy + text7.substring(4);
			date2.setDate(format2.parse(text7));
		} catch (NumberFormatException | ParseException ex) {
			//null value	
		}
		person.setExpiredDate(date2);

		//card type
		int offset8 = 375;
		int length8 = 2;
		byte[] data8 = new byte[length8];
		System.arraycopy(content.array(), offset8, data8, 0, length8);
		String text8 = null;
		text8 = new String(data8);
		person.setCardType(text8);

		//picture length
		int offset9 = 377;
		int length9 = 2;
		byte[] data9 = new byte[length9];
		System.arraycopy(content.array(), offset9, data9, 0, length9);
		size = ByteBuffer.wrap(data9).getShort();

		//get the picture
		int offset10 = 379;
		int length10 = size;
		// The length is signed, as in getPicture. It must be non-negative and no more than 5950 -
		// 379 = 5571, so the copy stays inside the buffer.
		if (length10 < 0 || length10 > content.capacity() - offset10) {
			String msg = messages.getString("error.SCARDERR006");
			msg = msg.replaceAll(":field", "PICTURE");
			throw new CardException("SCARDERR006:"+msg);
		}
		byte[] data10 = new byte[length10];
		System.arraycopy(content.array(), offset10, data10, 0, length10);
		person.setPicture(data10);
		
		//Address
		Address address = new Address();
		int offset11 = 5497;
		int length11 = 160;
		byte[] data11 = new byte[length11];
		System.arraycopy(content.array(), offset11, data11, 0, length11);
		String text9 = null;
		
		try {
			text9 = new String(data11, "TIS-620");
		} catch (UnsupportedEncodingException ex){}
		
		//parsing the information
		//find # in the string in order to separate the address parts
		int x12 = text9.indexOf("#");
		int x22 = text9.indexOf("#", x12 + 1);
		int x32 = text9.indexOf("#", x22 + 1);
		int x4 = text9.indexOf("#", x32 + 1);
		int x5 = text9.indexOf("#", x4 + 1);
		int x6 = text9.indexOf("#", x5 + 1);
		int x7 = text9.indexOf("#", x6 + 1);
		
		if (x12 > 0 ) {
			String houseNumber = text9.substring(0,x12);
			address.setHouseNumber(houseNumber.trim());
		}
		
		if ((x22 - x12) > 1 ) {
			String group = text9.substring(x12 + 1,x22);
			address.setGroup(group.trim());
		}

		if ((x32 - x22) > 1 ) {
			String alley = text9.substring(x22 + 1,x32);
			address.setAlley(alley.trim());
		}
		
		if ((x4 - x32) > 1 ) {
			String lane = text9.substring(x32 + 1,x4);
			address.setLane(lane.trim());
		}

		if ((x5 - x4) > 1 ) {
			String street = text9.substring(x4 + 1,x5);
			address.setStreet(street.trim());
		}

		if ((x6 - x5) > 1 ) {
			String subDistrict = text9.substring(x5 + 1,x6);
			address.setSubDistrict(subDistrict.trim());
		}

		if ((x7 - x6) > 1 ) {
			String district = text9.substring(x6 + 1,x7);
			address.setDistrict(district.trim());
		}

		String province = text9.substring(x7 + 1);
		address.setProvince(province.trim());
		
		person.setAddress(address);
		
		//picture code
		int offset12 = 5657;
		int length12 = 14;
		byte[] data12 = new byte[length12];
		System.arraycopy(content.array(), offset12, data12, 0, length12);
		String text10 = new String(data12);
		person.setPictureCode(text10);

		return person;
	}
	
	/**
	 * Returns "Y" when the default factory lists at least one terminal, whether or not a card is
	 * present. An empty list or any listing exception gives "N".
	 */
	@Override
	public String checkChannelList()
			throws CardException {
		TerminalFactory factory = TerminalFactory.getDefault();
		CardTerminals terminals = factory.terminals();
		try {
			if (terminals.list().size() > 0) return "Y";
			return "N";
		} catch (Exception ex) {
			return "N";
		}
	}

	/**
	 * Uses the PC/SC provider explicitly, and getInstance may throw NoSuchAlgorithmException,
	 * hence the throws Exception. Names are printed from one listing, then list(State.ALL) is
	 * queried again for the returned list.
	 */
	@Override
	public List<CardTerminal> getChannelList() throws Exception {
		TerminalFactory factory = TerminalFactory.getInstance("PC/SC",null);
		CardTerminals terminals = factory.terminals();
		for (CardTerminal terminal : terminals.list()) {
			System.out.println("terminal: " + terminal.getName());
		}
		return terminals.list(CardTerminals.State.ALL);
	}

	/**
	 * The size is discarded, so the call only probes whether listing throws. An empty reader list
	 * still returns hasCardReader, and a CardException is returned as the SCARDERR001 text instead
	 * of being thrown.
	 */
	public String checkCardReader() throws CardException {
		String message = "hasCardReader";
		TerminalFactory factory = TerminalFactory.getDefault();
		CardTerminals terminals = factory.terminals();
		try {
			terminals.list().size();
			return message;
		} catch (CardException ex) {
			message = "SCARDERR001:"+messages.getString("error.SCARDERR001");
			return message;
		}
	}

	/**
	 * Blocks with no overall timeout, waiting up to 1000 ms per waitForChange and re-listing until
	 * some terminal reports a card. It returns hasCardReader without saying which terminal and
	 * without setting up the cached channel.
	 */
	public String getReadyCardTerminal() throws CardException {
        String foundCardReader = null;
        TerminalFactory factory = TerminalFactory.getDefault();
        CardTerminals terminals = factory.terminals();
        List<CardTerminal> list = terminals.list(CardTerminals.State.CARD_PRESENT);
 
        // wait until a card is inserted in any terminal
        while (list.isEmpty()) {
            terminals.waitForChange(1000);
            list = terminals.list(CardTerminals.State.CARD_PRESENT);
        }
        if (list.size() > 0) {
            foundCardReader = "hasCardReader";
        }
 
        return foundCardReader;
    }	
	
	
	/**
	 * Builds a Person from ten separate getters, each sending its own command over the shared
	 * cached channel. The first getter triggers getChannel, and any length mismatch aborts the
	 * whole call with that getter's SCARDERR006. Picture and picture code are not read.
	 */
	public Person getPerson2() throws CardException {
		Person person = new Person();
		
		person.setPid(getPid());
		person.setAddress(getAddress());
		person.setBirthDate(getBirthDate());
		person.setCardType(getCardType());
		person.setEnglishName(getEnglishName());
		person.setExpiredDate(getExpiredDate());
		person.setGender(getGender());
		person.setIssuedAgency(getIssuedAgency());
		person.setIssuedDate(getIssuedDate());
		person.setThaiName(getThaiName());
		
		return person;
	}

	
}
