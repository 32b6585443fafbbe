/*
 * Gives the inherited ordering customizer a fixed list of attribute names for a web-service result
 * entity with current and new registration values. Mappings run id, title, titleName, through the
 * current and new registration values, ending with the ws request fields. Any attribute missing
 * from the list follows them unchanged.
 */
package th.go.dravovik.smartcard.jpa.eclipselink;

public class NhsoWebServiceDescriptorCustomizer extends ColumnOrderbaseDescriptorCustomizer {

	/**
	 * Field order here sets mapping order; names must match attribute names exactly.
	 */
	private static String[] fields = { "id", "title", "titleName", "fname", "lname", "sex", "birthdate", "nation", "chat", "primaryprovince", "provinceName",
			"amphurName", "tumbonName", "moobanName", "moo", "status", "maininscl", "maininsclName", "subinscl", "subinsclName", "cardId", "countSelect", "startdate", "startdateSss",
			"expdate", "purchaseprovince", "purchaseprovinceName", "hmain", "hmainName", "hmainOp", "hmainOpName", "hsub", "hsubName", "mastercupId", "paidModel", "newTypeRegister",
			"newTypeRegisterDesc", "newPurchaseprovince", "newPurchaseprovinceName", "newHmain", "newHmainName", "newHmainOp", "newHmainOpName", "newHsub", "newHsubName",
			"newMaininscl", "newMaininsclName", "newSubinscl", "newSubinsclName", "newDateRegister", "newStartdate", "newExpdate", "newStaffname", "newMastercupId", "newPaidModel",
			"wsId", "wsBatchId", "wsDataSource", "wsDateRequest" };

	/**
	 * Returns the static array itself, so an element changed by a caller alters the order for
	 * every later customize call.
	 */
	@Override
	public String[] getFields() {
		return fields;
	}

}
