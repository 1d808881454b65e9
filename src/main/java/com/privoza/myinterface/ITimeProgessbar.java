/*
 * Declares one no-argument callback, endTimeAttach, that returns nothing.
 */
package com.privoza.myinterface;

public interface ITimeProgessbar {

	public abstract void endTimeAttach();
}
