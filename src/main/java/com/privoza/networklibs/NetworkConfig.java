/*
 * Static network settings that RestClient reads when it builds a client, so init must run before
 * the first getInstance call.
 */
package com.privoza.networklibs;

public class NetworkConfig {
	public static boolean DEV_MODE = true;
	public static final int  NETWORK_TIMEOUT_SECONDS = 60;

	public static String SERVER_ENDPOINT = "http://203.0.113.10/";

	public static void init(String endpoint, boolean isDevMode){
		DEV_MODE = isDevMode;
		SERVER_ENDPOINT = endpoint;
	}
}
