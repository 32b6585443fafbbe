/*
 * Eight address parts with plain getters and setters, declared in the order of the #-separated
 * parts listed above. Nothing here splits the card text or checks a part, so a part that was never
 * set reads as null, not as an empty string.
 */
package th.go.dravovik.smartcard.bean;

/**
 * The card's address: house#moo#trok#soi#road#tambon#amphoe#province.
 */
public class Address {

	private String houseNumber;
	private String group;
	private String alley;
	private String lane;
	private String street;
	private String subDistrict;
	private String district;
	private String province;

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getAlley() {
		return alley;
	}

	public void setAlley(String alley) {
		this.alley = alley;
	}

	public String getLane() {
		return lane;
	}

	public void setLane(String lane) {
		this.lane = lane;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getSubDistrict() {
		return subDistrict;
	}

	public void setSubDistrict(String subDistrict) {
		this.subDistrict = subDistrict;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
