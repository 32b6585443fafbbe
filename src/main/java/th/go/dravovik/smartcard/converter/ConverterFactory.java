/*
 * Maps a target class to the converter that builds it. The map is filled once in the constructor
 * and then wrapped for synchronized access.
 */
package th.go.dravovik.smartcard.converter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import th.go.dravovik.smartcard.bean.Name;

public class ConverterFactory {
	private Map<Class<?>, Converter> map = new HashMap<>();

	public ConverterFactory() {
		map.put(String.class,new StringConverter());
		map.put(Name.class,new NameConverter());
		map.put(Byte.class,new ByteConverter());
		map.put(ImageIcon.class,new ImageIconConverter());
		map.put(byte[].class,new ByteArrayConverter());
		map = Collections.synchronizedMap(map);
	}

	/**
	 * Lookup is by exact class equality, so a subclass of a registered type gets no converter.
	 */
	public Converter getConverter(Class clazz) {
		// Returns null for any class that is not registered.
		return map.get(clazz);
	}

}
