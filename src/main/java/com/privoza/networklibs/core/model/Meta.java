package com.privoza.networklibs.core.model;

/**
 * The "meta" part of an answer, e.g. {"success": true, "message": "..."}.
 */
public class Meta {
	/**
	 * Read through BooleanSerializer, so true/false, 1/0, "1"/"0" and "true"/"false" are all
	 * accepted.
	 */
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
