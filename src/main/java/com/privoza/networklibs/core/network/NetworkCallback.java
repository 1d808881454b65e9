/*
 * Turns Retrofit callbacks into onSuccess and onFailed. An HTTP success reaches onSuccess only
 * when the meta of the NetResponse body reports success. Every other outcome becomes a
 * NetworkError.
 */
package com.privoza.networklibs.core.network;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Meta;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class NetworkCallback<T> implements Callback<T> {

	@Override
	public void onResponse(Response<T> response, Retrofit retrofit) {
		if (response.isSuccess()) {
			try {
				// The cast assumes the body is a NetResponse. A null body or any other type throws
				// here, and the catch below reports it as an unknown error.
				NetResponse<T> resData = (NetResponse<T>) response.body();
				Meta meta = resData.getMeta();
				if (meta.isSuccess()) {
					onSuccess(response.body());
				}
				else {
					// Appending an empty string turns a null message into the text "null" instead
					// of passing null on.
					onFailed(new NetworkError(meta.getMessage() + "", ApiService.ERROR_UNKNOWN));
				}
			} catch (Throwable t) {
				printLog(t);
				onFailed(new NetworkError(t.getMessage() + "", ApiService.ERROR_UNKNOWN));
			}
		}
		else {
			// A non-2xx response keeps its real HTTP status code instead of ERROR_UNKNOWN.
			onFailed(new NetworkError(response.message() + "", response.code()));
		}
	}

	@Override
	public void onFailure(Throwable t) {
		printLog(t);
		onFailed(new NetworkError(t.getMessage() + "", ApiService.ERROR_UNKNOWN));
	}

	private void printLog(Throwable t) {
		if (t != null && NetworkConfig.DEV_MODE)
			t.printStackTrace();
	}

	public abstract void onSuccess(T out);
	public abstract void onFailed(NetworkError error);
}
