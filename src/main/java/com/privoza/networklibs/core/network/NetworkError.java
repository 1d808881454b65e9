package com.privoza.networklibs.core.network;

/**
 * A failed call: the code is the HTTP status, or ApiService.ERROR_UNKNOWN for every other failure.
 */
public class NetworkError {
	private String mMessage;
	private int mCode;

	public NetworkError(String message, int code) {
		this.mMessage = message;
		this.mCode = code;
	}

	public String getMessage() {
		return mMessage;
	}

	public int getCode() {
		return mCode;
	}

	@Override
	public String toString() {
		return "NetworkError(" + mCode + "): " + mMessage;
	}
}
