/*
 * Checks the converters that turn raw card bytes into values: TIS-620 text cut at a zero byte,
 * '#'-separated names, a JPEG cut out of a padded read, and the field specs that
 * SpecPropertyReader lists for each applet class.
 */
package th.go.dravovik.smartcard.converter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

import th.go.dravovik.smartcard.appletmodel.MoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.OldMoiApplet1Info;
import th.go.dravovik.smartcard.appletmodel.Spec;
import th.go.dravovik.smartcard.bean.Name;

/** Runs on a UTF-8 platform: card text is decoded as TIS-620 all the same. */
class ConverterTest {

	static final Charset TIS620 = Charset.forName("TIS-620");
	final ConverterFactory factory = new ConverterFactory();

	/**
	 * Builds a fixed-size card field: the text in TIS-620, one byte per Thai letter, then spaces.
	 * For example, "ชาย" in 8 bytes is 3 letter bytes followed by 5 spaces.
	 */
	static ByteBuffer field(String text, int size) {
		byte[] b = new byte[size];
		Arrays.fill(b, (byte) ' ');
		byte[] t = text.getBytes(TIS620);
		System.arraycopy(t, 0, b, 0, t.length);
		return ByteBuffer.wrap(b);
	}

	@Test
	void stringIsDecodedFromTis620AndCutAtZero() {
		ByteBuffer b = field("ชาย", 8);
		// This is an absolute put, so the position stays 0. Bytes 3 and 4 remain spaces, so the
		// result keeps two trailing spaces and drops everything from the zero on.
		b.put(5, (byte) 0);
		assertEquals("ชาย  ", factory.getConverter(String.class).toObject(b));
	}

	@Test
	void nameIsSplitOnHashAndTrimmed() {
		// The text is split on '#' into a title, a first name, an empty middle part that becomes
		// null, and " ใจดี", which is trimmed to give the last name.
		Name name = (Name) factory.getConverter(Name.class).toObject(field("นาย#สมชาย## ใจดี", 100));
		assertEquals("นาย", name.getTitle());
		assertEquals("สมชาย", name.getFirstName());
		assertNull(name.getMiddleName());
		assertEquals("ใจดี", name.getLastName());
		Name single = (Name) factory.getConverter(Name.class).toObject(field("Somchai", 20));
		assertNull(single.getTitle());
		assertNull(single.getLastName());
	}

	@Test
	void jpegIsCutOutOfAPaddedRead() throws Exception {
		byte[] jpeg = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("../stubs/thaicard/photo.jpg"));
		// 5118 is the photo field's size, checked below. The picture must be under 5108 bytes for
		// the stray byte to fit inside the padding.
		byte[] padded = new byte[5118];
		System.arraycopy(jpeg, 0, padded, 0, jpeg.length);
		padded[jpeg.length + 10] = (byte) 0xFF; // stray bytes in the padding, no end marker
		assertArrayEquals(jpeg, (byte[]) factory.getConverter(byte[].class).toObject(ByteBuffer.wrap(padded)));
		ImageIcon icon = (ImageIcon) factory.getConverter(ImageIcon.class).toObject(ByteBuffer.wrap(padded));
		assertEquals(60, icon.getIconWidth());
		assertEquals(75, icon.getIconHeight());
		ByteBuffer noJpeg = ByteBuffer.wrap(new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) factory.getConverter(byte[].class).toObject(noJpeg));
	}

	@Test
	void specsAreFreshListsWithInheritedSetters() throws Exception {
		SpecPropertyReader reader = SpecPropertyReader.getInstance();
		List specs = reader.getSpecs(OldMoiApplet1Info.class);
		assertEquals(10, specs.size());
		// getSpecs builds a new list on every call, so clearing this one leaves the next call at
		// 10 specs, and two calls give different objects.
		specs.clear();
		assertEquals(10, reader.getSpecs(OldMoiApplet1Info.class).size());
		assertNotSame(reader.getSpecs(MoiApplet1Info.class), reader.getSpecs(MoiApplet1Info.class));
		Spec photo = (Spec) reader.getSpecs(MoiApplet1Info.class).stream()
				.filter(s -> ((Spec) s).getSettingMethod().getName().equals("setFacesImage")).findFirst().get();
		assertEquals(379, photo.getOffset());
		assertEquals(5118, photo.getSize());
		assertEquals(MoiApplet1Info.class, photo.getSettingMethod().getDeclaringClass());
	}
}
