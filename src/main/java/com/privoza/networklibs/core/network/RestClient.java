/*
 * Builds Retrofit services lazily as singletons. getInstance() creates a client for ApiService,
 * and getInstance(Class) creates a separate one for an interface the caller supplies. Both use the
 * same Gson and OkHttp setup. The endpoint and the dev flag from NetworkConfig are read only when
 * a singleton is first built, so a later NetworkConfig.init has no effect on a client that already
 * exists. Callers read the service with getService or getCustomService, matching the getInstance
 * they used.
 */
package com.privoza.networklibs.core.network;

import android.graphics.Bitmap;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.serialize.BitmapSerializer;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient<T> {
	private static RestClient mSelf;
	private static RestClient mSelfCustom;

	private ApiService mDefaultService;
	
	private T mApiService;

	public static RestClient getInstance() {
		if (mSelf == null) {
			mSelf = new RestClient();
			mSelf.init();
		}
		return mSelf;
	}
	
	public static <T> RestClient getInstance(Class<T> apiService) {
		// Only the first call builds the custom client. Later calls return that same client
		// whatever class they pass.
		if (mSelfCustom == null) {
			mSelfCustom = new RestClient();
			mSelfCustom.initWithService(apiService);
		}
		return mSelfCustom;
	}

	public ApiService getService(){
		return mDefaultService;
	}
	
	public T getCustomService() {
		return mApiService;
	}

	private void init() {
		Retrofit retrofitConfig = new Retrofit.Builder().
				baseUrl(NetworkConfig.SERVER_ENDPOINT).
				addConverterFactory(GsonConverterFactory.create(getGsonConfig())).
				client(getHttpConfig()).build();
		mDefaultService = retrofitConfig.create(ApiService.class);
	}
	
	public void initWithService(Class<T> apiService) {
		Retrofit retrofitConfig = new Retrofit.Builder().
				baseUrl(NetworkConfig.SERVER_ENDPOINT).
				addConverterFactory(GsonConverterFactory.create(getGsonConfig())).
				client(getHttpConfig()).build();
		mApiService = retrofitConfig.create(apiService);
	}

	private Gson getGsonConfig() {
		final BooleanSerializer booleanSerializer = new BooleanSerializer();

		GsonBuilder gb = new GsonBuilder();

		// Maps snake_case JSON keys onto camelCase fields, so item_name fills a field named
		// itemName.
		gb.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		// NetResponse is read by ResponseDeserializer, which fills its data from the first JSON
		// key other than meta.
		gb.registerTypeAdapter(NetResponse.class, new ResponseDeserializer());

		gb.registerTypeAdapter(Boolean.class, booleanSerializer);
		// Gson treats boxed and primitive booleans as separate types, so both need the adapter.
		gb.registerTypeAdapter(boolean.class, booleanSerializer);
		gb.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
		return gb.create();
	}

	private OkHttpClient getHttpConfig() {
		OkHttpClient httpClient = new OkHttpClient();

		// Full request and response bodies are logged only in dev mode.
		if (NetworkConfig.DEV_MODE) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
			httpClient.interceptors().add(logging);
		}

		// Connect and read each wait up to NETWORK_TIMEOUT_SECONDS, which is 60 seconds.
		httpClient.setConnectTimeout(NetworkConfig.NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		httpClient.setReadTimeout(NetworkConfig.NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);

		return httpClient;
	}
}
