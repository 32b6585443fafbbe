package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;

import th.go.dravovik.smartcard.bean.Name;

/**
 * A name field, title#first#middle#last, decoded as StringConverter does.
 */
public class NameConverter extends StringConverter {

	@Override
	public Object toObject(ByteBuffer src) {
		String[] parts = ((String) super.toObject(src)).split("#", 4);
		Name name = new Name();
		name.setTitle(parts[0].trim());
		if (parts.length > 1)
			name.setFirstName(parts[1].trim());
		if (parts.length > 2)
			name.setMiddleName(parts[2].trim());
		if (parts.length > 3)
			name.setLastName(parts[3].trim());
		return name;
	}

}
