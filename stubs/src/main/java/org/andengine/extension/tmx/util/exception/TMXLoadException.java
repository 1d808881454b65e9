package org.andengine.extension.tmx.util.exception;

/**
 * Stand-in for AndEngine's TMXLoadException (stubs/, not the real engine).
 */
public class TMXLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(final Throwable pThrowable) {
		super(pThrowable);
	}
}
