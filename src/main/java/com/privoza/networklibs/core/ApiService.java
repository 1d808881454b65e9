/*
 * Retrofit interface for the more-game and more-app listing endpoints. Each method takes a package
 * name, and the app methods also take a locale. Each returns a call whose body is a NetResponse
 * wrapping ListMoreApp.
 */
package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {
	/**
	 * NetworkCallback uses this code when a failure has no HTTP status, such as an exception or a
	 * meta failure.
	 */
	final static int ERROR_UNKNOWN = -1;

	public enum Request {

    }

	public enum Locale {
		VN("vi"), ENGLISH("en");

		private String mLocale;

		private Locale(String locale) {
			this.mLocale = locale;
		}

		private String getValue() {
			return mLocale;
		}
	}

	@GET("Game/API/more_game.php")
	Call<NetResponse<ListMoreApp>> getListMoreGame(@Query("package_name") String pkgName);

	@GET("App/API/more_app.php")
	Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("package_name") String pkgName, @Query("locale") String locale);


	/**
	 * The fixed customer=false query stays in the path, and Retrofit appends the package_name and
	 * locale parameters after it.
	 */
	@GET("App/API/more_app.php?customer=false")
	Call<NetResponse<ListMoreApp>> getListMoreFrame(@Query("package_name") String pkgName, @Query("locale") String locale);
}
