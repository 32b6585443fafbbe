package th.go.dravovik.smartcard.bean;

/**
 * A card date: the raw yyyyMMdd string (Buddhist era) and, when it parses, the Gregorian date.
 */
public class Date {

	private String value;
	/**
	 * Null when the raw value does not parse; value is set regardless.
	 */
	private java.util.Date date;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public java.util.Date getDate() {
		return date;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}
}
