/*
 * Immutable record of one spec.properties entry, built by SpecPropertyReader.getSpecs: the block,
 * the offset and length within it, and the setter that receives the decoded value.
 */
package th.go.dravovik.smartcard.appletmodel;

import java.lang.reflect.Method;

/**
 * Where one bean property lies on the card, and the setter that receives it.
 */
public class Spec {

	private int blockID;
	private int offset;
	private int size;
	private Method settingMethod;

	public Spec(int blockID, int offset, int size, Method settingMethod) {
		this.blockID = blockID;
		this.offset = offset;
		this.size = size;
		this.settingMethod = settingMethod;
	}

	public int getBlockID() {
		return blockID;
	}

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}

	public Method getSettingMethod() {
		return settingMethod;
	}

	@Override
	public String toString() {
		// For example, Spec(0, 4, 13, setPid) prints setPid[block:0, offset:4, size:13]; with a
		// null setter this call throws NullPointerException.
		return settingMethod.getName() + "[block:" + blockID + ", offset:" + offset + ", size:" + size + "]";
	}
}
