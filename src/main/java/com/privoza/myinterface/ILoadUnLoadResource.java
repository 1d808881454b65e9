/*
 * Declares a paired load and unload step for an implementer's resources.
 */
package com.privoza.myinterface;

public interface ILoadUnLoadResource {
	public abstract void loadResource();

	public abstract void unLoadResource();
}
