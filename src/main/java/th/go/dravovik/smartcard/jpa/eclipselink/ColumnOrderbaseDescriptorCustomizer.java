/*
 * Reorders an EclipseLink class descriptor's mappings so attributes named by a subclass come
 * first. customize reads getFields() once, moves each matching mapping into a new list in array
 * order, then appends whatever was left in its prior order. Names without a matching attribute are
 * ignored.
 */
package th.go.dravovik.smartcard.jpa.eclipselink;

import java.util.ListIterator;
import java.util.Vector;

import org.eclipse.persistence.config.DescriptorCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.mappings.DatabaseMapping;

public abstract class ColumnOrderbaseDescriptorCustomizer implements DescriptorCustomizer {

	// Puts the mappings named by getFields() first, in that order, followed by the remaining mappings.
	public void customize(ClassDescriptor cd) throws Exception {
		Vector<DatabaseMapping> mappings = cd.getMappings();
		Vector<DatabaseMapping> newMapping = new Vector<DatabaseMapping>();
		String[] fields = getFields();
		for (String field : fields) {
			// A fresh iterator per name scans only mappings not yet moved; break takes the first
			// match only.
			ListIterator<DatabaseMapping> iter = mappings.listIterator();
			while (iter.hasNext()) {
				DatabaseMapping m = iter.next();
				if (field.equals(m.getAttributeName())) {
					newMapping.add(m);
					// Removing through the iterator avoids concurrent modification and keeps a
					// moved mapping out of the remainder appended below.
					iter.remove();
					break;
				}
			}
		}
		newMapping.addAll(mappings);
		cd.setMappings(newMapping);
		// Keeps the descriptor from re-sorting the list just built.
		cd.setShouldOrderMappings(false);
	}

	public abstract String[] getFields();
}
