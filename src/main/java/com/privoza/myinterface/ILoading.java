/*
 * Declares two no-argument callbacks to show and close a completion display.
 */
package com.privoza.myinterface;

public interface ILoading {
	public abstract void showLoadingCompleted();

	public abstract void closeLoadingCompleted();
}
