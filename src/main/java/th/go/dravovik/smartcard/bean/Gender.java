package th.go.dravovik.smartcard.bean;

/**
 * The gender digit of the card, its number and its Thai description.
 */
public class Gender {

	private String value;
	/**
	 * Stays 0 when the digit does not parse. Only ids 1 and 2 get a description.
	 */
	private int id;
	private String description;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
