/*
 * Four name parts with plain accessors. NameConverter sets only the parts that are non-empty in
 * the #-separated text, so for นาย#สมชาย##ใจดี the middle name stays null and callers must handle
 * null rather than an empty string.
 */
package th.go.dravovik.smartcard.bean;

/**
 * A name on the card: title#first#middle#last.
 */
public class Name {

	private String title;
	private String firstName;
	private String middleName;
	private String lastName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
