/*
 * Reads a person's identity data from a smart card and keeps each value in a string field for the
 * getters. openSmartcard runs init, which opens the default session, selects the MOI applet,
 * records the reader name and card presence, then reads the version block and, based on it, the
 * PID, name, birthdate, gender and address. Every read reuses the shared data buffer and decodes
 * it as TIS-620 text through Native.toString. closeSmartcard should follow to close the session.
 */
package com.bridaRa.iMedApp.iMedOPDApp.Smartcard;

import com.sun.jna.Native;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;
import javax.swing.JApplet;

import th.go.dravovik.smartcard.constant.AID;
import th.go.dravovik.smartcard.reader.ConnectionSession;
import th.go.dravovik.smartcard.reader.SmartCardLibWrapper;
import th.go.dravovik.smartcard.reader.SmartCardLibWrapperImpl;

public class SmartCard extends JApplet {

  ConnectionSession session;
  SmartCardLibWrapper slib;
  /**
   * Holds the buffer of the latest ReadData call; each setter overwrites it before decoding.
   */
  ByteBuffer data;

  /**
   * Every value field starts empty and keeps its last value when a read or split does not fill it.
   */
  private String smartcard_reader = "";
  private String version = "";
  private String pid = "";
  private String fullname = "";
  private String prename = "";
  private String firstname = "";
  private String middlename = "";
  private String lastname = "";
  private String birthdate = "";
  private String fix_gender_id = "";
  private String address_stream = "";
  private String home_id = "";
  private String village = "";
  private String trok = "";
  private String lane = "";
  private String road = "";
  private String fix_tambol_name = "";
  private String fix_amphur_name = "";
  private String fix_changwat_name = "";
  private boolean CardIsPresent;

  /**
   * Static, so the terminal chosen by setIsCardPresent is shared by every SmartCard instance.
   */
  private static CardTerminal terminal = null;
  CardTerminal WorkingReader;

  @Override
  public void init() {
    // Order matters: setVersion must run before the later setters, since each one picks its block
    // by comparing getVersion() with "0002". Any exception stops the reading, sets CardIsPresent to
    // false and is printed; fields after the failing step keep their earlier values.
    try {
      session = ConnectionSession.instance();
      session.openDefault();

      slib = new SmartCardLibWrapperImpl();
      slib.SelectApplet(AID.MOI_AID, AID.MOI_AID.length);
      setSmartCardName();
      setIsCardPresent();
      setVersion();
      setPID();
      setFullName();
      setBirthdate();
      setFixGenderId();
      setAddress();

    } catch (Exception e) {
      // the fields not read keep earlier values: report the card as not readable
      CardIsPresent = false;
      e.printStackTrace();
    }
  }
  public void openSmartcard() {

    init();

  }

  /**
   * Closes the session that init opened.
   */
  public void closeSmartcard() {
    session.close();
  }

  public void setSmartCardName() {
    TerminalFactory factory = TerminalFactory.getDefault();
    CardTerminals terminalList = factory.terminals();
    try {
      // The name is recorded only when exactly one reader is attached; with none or several it
      // stays empty, and a listing failure is printed without stopping init.
      if (terminalList.list().size() == 1) {
        this.smartcard_reader = terminalList.list().get(0).toString();
      }
    } catch (CardException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Sets CardIsPresent from the first listed terminal; a CardException from listing leaves it
   * false without throwing.
   */
  public void setIsCardPresent() throws Exception {
    boolean success = true;
    CardIsPresent = true;
    TerminalFactory factory = TerminalFactory.getDefault();
    List<CardTerminal> terminalList = null;
    try {
      terminalList = factory.terminals().list();
    } catch (CardException e) {
      CardIsPresent = false;
      success = false;
    }
    if (success) {
      // With no terminals get(0) throws, and init's catch then reports the card as absent.
      terminal = terminalList.get(0);
      CardIsPresent = terminal.isCardPresent();
    }
  }

  public void nameFormat(String prename, String firstName, String midName, String lastName) {
    this.prename = prename;
    this.firstname = firstName;
    this.middlename = midName;
    this.lastname = lastName;
  }

  /**
   * Takes the eight address parts in card order and strips the fixed Thai prefixes from the
   * village, tambol, amphur and changwat texts before storing them.
   */
  public void addressFormat(String home_id, String village, String trok, String lane, String road, String tambol,
      String amphur, String changwat) {
    this.home_id = home_id;
    village = village.replaceAll("หมู่ที่ ", "");
    this.village = village;
    this.trok = trok;
    this.lane = lane;
    this.road = road;
    tambol = tambol.replaceAll("ตำบล", "");
    this.fix_tambol_name = tambol;
    amphur = amphur.replaceAll("อำเภอ", "");
    this.fix_amphur_name = amphur;
    changwat = changwat.replaceAll("จังหวัด", "");
    this.fix_changwat_name = changwat;
  }

  public void setVersion() throws Exception {

    // Reads four bytes at block 0, offset 0; Native.toString stops at the first zero byte, so a
    // shorter value gives a shorter string.
    data = slib.ReadData(0, 0, 4);
    version = Native.toString(data.array(), "TIS-620");
  }

  public void setPID() throws Exception {
    // Version "0002" cards keep these fields in block 1 and others in block 0, at the same
    // offsets: the 13-byte PID at 4 ends at 17, where the name starts.
    if ("0002".equals(this.getVersion()))
      data = slib.ReadData(1, 4, 13);
    else
      data = slib.ReadData(0, 4, 13);
    pid = Native.toString(data.array(), "TIS-620");

  }

  public void setFullName() throws Exception {
    if ("0002".equals(this.getVersion()))
      data = slib.ReadData(1, 17, 100);
    else
      data = slib.ReadData(0, 17, 100);
    fullname = Native.toString(data.array(), "TIS-620");
    // Only exactly four parts set the name fields: "A#B##C" gives four with an empty middle name,
    // but "A#B#C#" gives three because split drops trailing empties, so the fields keep their old
    // values.
    String[] names = fullname.split("#");
    if (names.length == 4) {
      this.nameFormat(names[0], names[1], names[2], names[3]);
    }
  }

  public void setBirthdate() throws Exception {

    final String DATE_FORMAT = "yyyy-MM-dd";
    // The eight characters are parsed as yyyyMMdd with the default locale and rewritten as
    // yyyy-MM-dd in English, e.g. 19870115 becomes 1987-01-15 under a Gregorian default locale; a
    // parse failure throws and stops init.
    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat to = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);

    if ("0002".equals(this.getVersion()))
      data = slib.ReadData(1, 217, 8);
    else
      data = slib.ReadData(0, 217, 8);
    birthdate = Native.toString(data.array(), "TIS-620");
    Date date = simpleDate.parse(birthdate);
    birthdate = to.format(date);
  }

  public void setFixGenderId() throws Exception {
    if ("0002".equals(this.getVersion()))
      data = slib.ReadData(1, 225, 1);
    else
      data = slib.ReadData(0, 225, 1);
    // One byte at offset 225, right after the eight-byte birthdate at 217.
    fix_gender_id = Native.toString(data.array(), "TIS-620");
  }

  public void setAddress() throws Exception {
    // Version "0002" text reads 150 bytes at block 0, offset 4 and turns " หมู่" into "#หมู่" to
    // split off the village; other cards hold a '#'-separated 160-byte record at offset 5497.
    if ("0002".equals(this.getVersion())) {
      data = slib.ReadData(0, 4, 150);
      address_stream = Native.toString(data.array(), "TIS-620");
      address_stream = address_stream.replace(" หมู่", "#หมู่");
    } else {
      data = slib.ReadData(0, 5497, 160);
      address_stream = Native.toString(data.array(), "TIS-620");
    }
    String[] address = address_stream.split("#");
    // Only an eight-part split fills the address fields; otherwise they keep earlier values while
    // address_stream holds the raw text.
    if (address.length == 8) {
      this.addressFormat(address[0], address[1], address[2], address[3], address[4], address[5], address[6], address[7]);
    }

  }

  public String getSmartcardReaderName() {
    return this.smartcard_reader;
  }

  public boolean getIsCardPresent() {
    return this.CardIsPresent;
  }

  public String getVersion() {
    return this.version;
  }

  public String getPID() {
    return this.pid;
  }

  public String getFirstname() {
    return this.firstname;
  }
  public String getMidname() {
    return this.middlename;
  }
  public String getLastname() {
    return this.lastname;
  }

  public String getPrename() {
    return this.prename;
  }

  public String getBirthdate() {
    return this.birthdate;
  }
  public String getFixGenderId() {
    return this.fix_gender_id;
  }
  public String getHomeId() {
    return this.home_id;
  }
  public String getVillage() {
    return this.village;
  }
  public String getTrok() {
    return this.trok;
  }
  public String getLane() {
    return this.lane;
  }
  public String getRoad() {
    return this.road;
  }
  public String getFixTambolName() {
    return this.fix_tambol_name;
  }
  public String getFixAmphurName() {
    return this.fix_amphur_name;
  }
  public String getFixChangwatName() {
    return this.fix_changwat_name;
  }

  /**
   * Reads a card, prints the first name and closes the session.
   */
  public static void main(String[] args) {
    SmartCard card = new SmartCard();

    card.openSmartcard();
    System.out.println(card.getFirstname());
    card.closeSmartcard();
  }

}
