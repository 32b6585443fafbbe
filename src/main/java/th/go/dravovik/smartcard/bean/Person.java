/*
 * Collects one card reading in richer types than the applet models. Dates use the Date bean, which
 * keeps both the raw and the parsed value; gender uses the Gender bean; the address is split into
 * Address parts; and the photo is raw bytes. All members are plain accessors with no checks, so
 * every field is null until set.
 */
package th.go.dravovik.smartcard.bean;

/**
 * Every field of the card.
 */
public class Person {

	private String pid;
	private Name thaiName;
	private Name englishName;
	/**
	 * Per the Date bean, getDate() on these three may be null when the raw value did not parse;
	 * getValue() still holds the card text.
	 */
	private Date birthDate;
	private Gender gender;
	private String issuedAgency;
	private Date issuedDate;
	private Date expiredDate;
	private String cardType;
	/**
	 * The array reference is stored and returned as given, not copied, so changes a caller makes
	 * to the array after setPicture show through here.
	 */
	private byte[] picture;
	private Address address;
	private String pictureCode;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public Name getThaiName() {
		return thaiName;
	}

	public void setThaiName(Name thaiName) {
		this.thaiName = thaiName;
	}

	public Name getEnglishName() {
		return englishName;
	}

	public void setEnglishName(Name englishName) {
		this.englishName = englishName;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getIssuedAgency() {
		return issuedAgency;
	}

	public void setIssuedAgency(String issuedAgency) {
		this.issuedAgency = issuedAgency;
	}

	public Date getIssuedDate() {
		return issuedDate;
	}

	public void setIssuedDate(Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getPictureCode() {
		return pictureCode;
	}

	public void setPictureCode(String pictureCode) {
		this.pictureCode = pictureCode;
	}
}
