package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXProperty (stubs/, not the real engine): a name and a value from a
 * map's properties element.
 */
public class TMXProperty {
	private final String mName;

	public TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
	}

	public String getName() {
		return this.mName;
	}
}
