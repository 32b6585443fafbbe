/*
 * Names the citizen entity's attributes so the inherited customizer orders its mappings starting
 * from id through createDate.
 */
package th.go.dravovik.smartcard.jpa.eclipselink;

public class CitizenDescriptorCustomizer extends ColumnOrderbaseDescriptorCustomizer {
	private static final String[] fields = { "id", "title", "firstName", "midName", "lastName", "dateOfBirth", "addressInCard", "cardIssueDate", "cardExpireDate", "createDate" };

	@Override
	public String[] getFields() {
		return fields;
	}

}
