/*
 * Loads spec.properties once into a shared singleton. For one bean class, it turns the matching
 * keys into Spec records sorted by offset, each carrying the setter to call.
 */
package th.go.dravovik.smartcard.converter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import th.go.dravovik.smartcard.appletmodel.Spec;

/**
 * Reads spec.properties, whose lines are {@code <BeanSimpleName>.<property>=<block>,<offset>,<size>}.
 */
public class SpecPropertyReader {

	/**
	 * Built lazily by getInstance; if loading fails it stays null, and the next call tries again.
	 */
	private static SpecPropertyReader instance;

	private final Properties props = new Properties();

	private SpecPropertyReader() throws IOException {
		// The name is relative, so the file is looked up on the classpath in this class's own
		// package.
		try (InputStream in = SpecPropertyReader.class.getResourceAsStream("spec.properties")) {
			if (in == null)
				throw new IOException("spec.properties not found");
			props.load(in);
		}
	}

	public synchronized static SpecPropertyReader getInstance() throws IOException {
		if (instance == null)
			instance = new SpecPropertyReader();
		return instance;
	}

	/**
	 * A new list on every call, in card order; the setter is set + the capitalised property.
	 */
	public List<Spec> getSpecs(Class clazz) {
		List<Spec> specs = new ArrayList<>();
		String prefix = clazz.getSimpleName() + ".";
		// Properties returns its keys in no set order, which is why the list is sorted at the end.
		for (String key : props.stringPropertyNames()) {
			if (!key.startsWith(prefix))
				continue;
			String property = key.substring(prefix.length());
			// For the key MoiApplet1Info.pid=0,4,13, the property is pid, the setter is setPid and
			// the result is Spec(0, 4, 13, setPid). An empty property name throws
			// StringIndexOutOfBoundsException, and a value with fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
			String[] place = props.getProperty(key).split(",");
			specs.add(new Spec(Integer.parseInt(place[0].trim()), Integer.parseInt(place[1].trim()),
					Integer.parseInt(place[2].trim()), findSetter(clazz, setter)));
		}
		// Sorted by offset alone, so entries from different blocks interleave by offset.
		specs.sort(Comparator.comparingInt(Spec::getOffset));
		return specs;
	}

	/**
	 * Takes the first public method, inherited ones included, that has this name and one
	 * parameter, whatever the parameter type.
	 */
	private static Method findSetter(Class clazz, String name) {
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1)
				return m;
		}
		throw new IllegalArgumentException("no " + name + " on " + clazz.getName());
	}
}
