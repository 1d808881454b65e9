package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXProperty (stubs/, not the real engine): a name and a value from a
 * map's properties element.
 */
public class TMXProperty {
	private final String mName;
	private final String mValue;

	public TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
