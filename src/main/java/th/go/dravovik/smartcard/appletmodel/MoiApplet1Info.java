/*
 * Holds the person fields of one applet block, filled through setters that
 * SpecPropertyReader.getSpecs looks up as set plus the capitalised property. A field or setter
 * rename must therefore keep that setter name; otherwise the matching spec.properties key makes
 * getSpecs throw IllegalArgumentException. No setter checks or converts its value, and every field
 * stays null until it is set.
 */
package th.go.dravovik.smartcard.appletmodel;

import javax.swing.ImageIcon;
import th.go.dravovik.smartcard.bean.Name;

/**
 * Block 0 of the MOI applet; spec.properties gives where each property lies.
 */
public class MoiApplet1Info {

	private String pid;
	private Name thaiName;
	private Name englishName;
	/**
	 * Dates are kept as the raw card strings and are not parsed here, unlike the Date bean that
	 * Person uses.
	 */
	private String dateOfBirth;
	private String sex;
	private String cardIssuer;
	private String cardIssueDate;
	private String cardExpireDate;
	/**
	 * The photo is held as a Swing icon rather than as raw bytes.
	 */
	private ImageIcon facesImage;
	private String address;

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

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCardIssuer() {
		return cardIssuer;
	}

	public void setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
	}

	public String getCardIssueDate() {
		return cardIssueDate;
	}

	public void setCardIssueDate(String cardIssueDate) {
		this.cardIssueDate = cardIssueDate;
	}

	public String getCardExpireDate() {
		return cardExpireDate;
	}

	public void setCardExpireDate(String cardExpireDate) {
		this.cardExpireDate = cardExpireDate;
	}

	public ImageIcon getFacesImage() {
		return facesImage;
	}

	public void setFacesImage(ImageIcon facesImage) {
		this.facesImage = facesImage;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
