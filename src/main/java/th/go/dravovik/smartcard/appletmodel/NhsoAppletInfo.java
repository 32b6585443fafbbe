/*
 * Holds the insurance-right fields of one applet block, filled through the setters that
 * SpecPropertyReader.getSpecs finds by name. Every value is a raw string except the
 * hospital-change counter, and nothing here checks or converts a value.
 */
package th.go.dravovik.smartcard.appletmodel;

/**
 * Block 0 of the NHSO applet; spec.properties gives where each property lies.
 */
public class NhsoAppletInfo {

	private String mainInscl;
	private String subInscl;
	private String mainHospital;
	private String subHospital;
	private String paymentType;
	/**
	 * These three dates are raw card strings and are not parsed.
	 */
	private String dateOfAssignRight;
	private String rightExpireDate;
	private String lastUpdateDate;
	/**
	 * It is boxed, so it stays null until set; as a byte it holds -128 to 127. findSetter matches
	 * on name and parameter count only, so nothing there checks that the value passed to this
	 * setter is a Byte.
	 */
	private Byte changeHospitalCount;

	public String getMainInscl() {
		return mainInscl;
	}

	public void setMainInscl(String mainInscl) {
		this.mainInscl = mainInscl;
	}

	public String getSubInscl() {
		return subInscl;
	}

	public void setSubInscl(String subInscl) {
		this.subInscl = subInscl;
	}

	public String getMainHospital() {
		return mainHospital;
	}

	public void setMainHospital(String mainHospital) {
		this.mainHospital = mainHospital;
	}

	public String getSubHospital() {
		return subHospital;
	}

	public void setSubHospital(String subHospital) {
		this.subHospital = subHospital;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getDateOfAssignRight() {
		return dateOfAssignRight;
	}

	public void setDateOfAssignRight(String dateOfAssignRight) {
		this.dateOfAssignRight = dateOfAssignRight;
	}

	public String getRightExpireDate() {
		return rightExpireDate;
	}

	public void setRightExpireDate(String rightExpireDate) {
		this.rightExpireDate = rightExpireDate;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Byte getChangeHospitalCount() {
		return changeHospitalCount;
	}

	public void setChangeHospitalCount(Byte changeHospitalCount) {
		this.changeHospitalCount = changeHospitalCount;
	}
}
