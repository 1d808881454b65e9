package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ads AdRequest (stubs/, not the ads SDK): carries nothing.
 */
public class AdRequest {
	/** The error code a failed load reports when the device is offline. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
