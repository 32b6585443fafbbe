package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;

import th.go.dravovik.smartcard.bean.Name;

/**
 * A name field, title#first#middle#last, decoded as StringConverter does and split as
 * CardServiceImpl.getThaiName splits it: empty parts stay unset.
 */
public class NameConverter extends StringConverter {

	@Override
	public Object toObject(ByteBuffer src) {
		String text = (String) super.toObject(src);
		// Without any '#', all three indices are -1 and every part stays null. A '#' at index 0
		// leaves the title null, since x1 must be positive.
		int x1 = text.indexOf('#');
		int x2 = text.indexOf('#', x1 + 1);
		int x3 = text.indexOf('#', x2 + 1);
		Name name = new Name();
		if (x1 > 0)
			name.setTitle(text.substring(0, x1).trim());
		if (x2 - x1 > 1)
			name.setFirstName(text.substring(x1 + 1, x2).trim());
		if (x3 - x2 > 1)
			name.setMiddleName(text.substring(x2 + 1, x3).trim());
		if (x3 > 1)
			name.setLastName(text.substring(x3 + 1).trim());
		return name;
	}

}
