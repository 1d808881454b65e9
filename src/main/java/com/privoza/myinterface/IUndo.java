/*
 * Declares two no-argument callbacks, addItem and noItem, that return nothing.
 */
package com.privoza.myinterface;

public interface IUndo {
	public abstract void addItem();
	public abstract void noItem();
}
