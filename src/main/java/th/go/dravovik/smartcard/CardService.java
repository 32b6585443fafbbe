/*
 * Defines the operations for reading an ID card through a card terminal: the holder's identity
 * fields, dates, address, photo and card metadata, plus terminal discovery. Almost every method
 * declares CardException, so a failed card or reader access reaches the caller as an exception
 * rather than as a return value.
 */
package th.go.dravovik.smartcard;

import java.util.List;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

import th.go.dravovik.smartcard.bean.Address;
import th.go.dravovik.smartcard.bean.Date;
import th.go.dravovik.smartcard.bean.Gender;
import th.go.dravovik.smartcard.bean.Name;
import th.go.dravovik.smartcard.bean.Person;

public interface CardService {
	
	/**
	 * These error codes are matched as substrings of exception messages. SmartServiceImpl.setData
	 * looks for SCARDERR001 and SCARDERR002 and maps each to its own message. Any other code falls
	 * through and is shown as the raw message.
	 */
	public static final String SCARDERR001 = "SCARDERR001";
	public static final String SCARDERR002 = "SCARDERR002";
	public static final String SCARDERR003 = "SCARDERR003";
	public static final String SCARDERR004 = "SCARDERR004";
	public static final String SCARDERR005 = "SCARDERR005";
	public static final String SCARDERR006 = "SCARDERR006";


	public String getPid() throws CardException;

	public String getCardId() throws CardException;
	
	public String getCardId2() throws CardException;

	public Name getThaiName() throws CardException;
	
	public Name getEnglishName() throws CardException;
	
	public Date getBirthDate() throws CardException;
	
	public Gender getGender() throws CardException;
	
	public String getIssuedAgency() throws CardException;
	
	public Date getIssuedDate() throws CardException;
	
	public Date getExpiredDate() throws CardException;
	
	public String getCardType() throws CardException;
	
	public byte[] getPicture() throws CardException;

	public Address getAddress() throws CardException;
	
	public String getPictureCode() throws CardException;
	
	public Person getPerson() throws CardException;
	
	public Person getPerson2() throws CardException;

	public String checkCardReader() throws CardException;
	
	public String getReadyCardTerminal() throws CardException;

	/**
	 * SmartServiceImpl returns this string as-is under the "result" key.
	 */
	String checkChannelList() throws CardException ;

	/**
	 * Each terminal returned here is listed by its getName() value, and that name is what callers
	 * pass back to pick a reader.
	 */
	List<CardTerminal> getChannelList() throws CardException, Exception;
	
}
