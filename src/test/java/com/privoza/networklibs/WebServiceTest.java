/*
 * Covers the networking layer from both ends: ApiService calls to a local MoreAppsServer,
 * NetworkCallback's split of responses into onSuccess and onFailed, the JSON adapters behind
 * NetResponse and boolean fields, and BaseFragment's view teardown. Recorder is the callback under
 * test throughout. Live calls go through await, while the unit tests feed it Retrofit responses or
 * exceptions directly.
 */
package com.privoza.networklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.privoza.dialog.BaseFragment;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.Meta;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.serialize.BooleanSerializer;
import com.privoza.networklibs.core.network.serialize.ResponseDeserializer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import host.MoreAppsServer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.Call;
import retrofit.Response;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	private static final Type LIST_RESPONSE = new TypeToken<NetResponse<ListMoreApp>>() {
	}.getType();
	/**
	 * Only ResponseDeserializer is registered here; the tests pass it whole bodies with meta
	 * included.
	 */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(NetResponse.class, new ResponseDeserializer()).create();

	/** What the callback reported: the apps' names, or the error. */
	private static class Recorder extends NetworkCallback<NetResponse<ListMoreApp>> {
		/**
		 * Each app is kept as name and package joined by a space, the form the expected strings
		 * compare against.
		 */
		final List<String> names = new ArrayList<String>();
		NetworkError error;
		/**
		 * Set by either callback; it ends await's polling.
		 */
		boolean done;

		@Override
		public void onSuccess(NetResponse<ListMoreApp> out) {
			for (ListMoreApp.App app : out.getData().getApps()) {
				names.add(app.getName() + " " + app.getPackageName());
			}
			done = true;
		}

		@Override
		public void onFailed(NetworkError error) {
			this.error = error;
			done = true;
		}

		/**
		 * Enqueues the call, then idles the main looper, where the callback can run, up to 500
		 * times with a 10 ms sleep between, so about five seconds at most. It returns with or
		 * without a callback; on timeout names stay empty and error stays null.
		 */
		Recorder await(Call<NetResponse<ListMoreApp>> call) throws InterruptedException {
			call.enqueue(this);
			for (int i = 0; i < 500 && !done; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@Test
	public void theMakersListsComeFromTheServerWithoutTheAskingApp() throws Exception {
		MoreAppsServer server = MoreAppsServer.start(MoreAppsServer.DATA_FILE);
		// Points the networking at the local server's endpoint; the fragment is added without a
		// view only to reach getWebService and getLocale.
		NetworkConfig.init(server.getEndpoint(), false);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BaseFragment fragment = new BaseFragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "more").commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		ApiService service = fragment.getWebService();
		String packageName = activity.getPackageName();

		// Each expected list leaves out the activity's own package, which is sent as the asking
		// app. Games give two apps, frames one, and the full list three.
		assertEquals("[Example Match Three com.example.matchthree, Example Word Grid com.example.wordgrid]",
				new Recorder().await(service.getListMoreGame(packageName)).names.toString());
		assertEquals("[Example Photo Frames com.example.photoframes]",
				new Recorder().await(service.getListMoreFrame(packageName, fragment.getLocale())).names.toString());
		assertEquals(3, new Recorder().await(service.getListMoreApp(packageName, fragment.getLocale())).names.size());
		server.stop();
	}

	@Test
	public void aDestroyedFragmentClearsItsView() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final FrameLayout root = new FrameLayout(activity);
		root.addView(new TextView(activity));
		BaseFragment fragment = new BaseFragment() {
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
				return root;
			}
		};
		// Added to the content frame, the view gets a parent and keeps the one child added above.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		ViewGroup view = (ViewGroup) fragment.getView();
		assertTrue(view.getParent() != null && view.getChildCount() > 0);

		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// After removal the test expects BaseFragment to detach the view and take out every child
		// it held.
		assertNull(view.getParent());
		assertEquals(0, view.getChildCount());
	}

	@Test
	public void networkCallbackReportsSuccessMetaFailureHttpErrorAndNetworkFailure() {
		Recorder success = new Recorder();
		// onResponse is called directly with a null Retrofit, so no network is used; a meta with
		// success true leads to onSuccess with the parsed apps.
		success.onResponse(Response.success((NetResponse<ListMoreApp>) GSON.fromJson(
				"{\"meta\":{\"success\":true},\"apps\":[{\"name\":\"A\",\"package_name\":\"a\"}]}", LIST_RESPONSE)), null);
		assertEquals("[A a]", success.names.toString());
		assertNull(success.error);

		Recorder metaFailure = new Recorder();
		metaFailure.onResponse(Response.success((NetResponse<ListMoreApp>) GSON.fromJson(
				"{\"meta\":{\"success\":false,\"message\":\"package_name is required\"}}", LIST_RESPONSE)), null);
		// A meta with success false reaches onFailed with the meta's message and ERROR_UNKNOWN,
		// even though the HTTP call itself succeeded.
		assertEquals("package_name is required", metaFailure.error.getMessage());
		assertEquals(ApiService.ERROR_UNKNOWN, metaFailure.error.getCode());

		Recorder httpError = new Recorder();
		httpError.onResponse(Response.<NetResponse<ListMoreApp>>error(404,
				ResponseBody.create(MediaType.parse("text/plain"), "not found")), null);
		// An HTTP error reports its status as the error code.
		assertEquals(404, httpError.error.getCode());

		Recorder networkFailure = new Recorder();
		networkFailure.onFailure(new IOException("Connection refused"));
		assertEquals("Connection refused", networkFailure.error.getMessage());
		assertEquals(ApiService.ERROR_UNKNOWN, networkFailure.error.getCode());
	}

	@Test
	public void responseDeserializerWrapsAListUnderItsKey() {
		// The list sits beside meta at the top level under apps and comes back inside ListMoreApp.
		// Success given as 1 reads as true, and an app with missing fields still counts.
		NetResponse<ListMoreApp> response = GSON.fromJson("{\"meta\":{\"success\":1,\"message\":\"OK\"},"
				+ "\"apps\":[{\"name\":\"A\",\"package_name\":\"a\",\"icon\":\"a.png\"},{\"name\":\"B\"}]}",
				LIST_RESPONSE);
		assertTrue(response.getMeta().isSuccess());
		assertEquals(2, response.getData().getApps().size());
		assertEquals("a", response.getData().getApps().get(0).getPackageName());
		assertEquals("a.png", response.getData().getApps().get(0).getIcon());
	}

	/** A model with a picture, sent as a base64 PNG. */
	private static class Picture {
		android.graphics.Bitmap icon;
	}

	@Test
	public void responseDeserializerReadsAPictureField() {
		NetResponse<Picture> response = GSON.fromJson("{\"meta\":{\"success\":1},\"picture\":{\"icon\":"
				+ "\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"}}",
				new TypeToken<NetResponse<Picture>>() {
				}.getType());
		// The width check shows the base64 text under the model's key, picture, became a Bitmap.
		assertEquals(1, response.getData().icon.getWidth());
	}

	@Test
	public void booleanSerializerReadsOneZeroAndTrueFalse() {
		Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanSerializer()).create();
		// The values 1 and 0, the string true and the boolean false are all read; a word like yes
		// must throw JsonParseException rather than read as false.
		assertTrue(gson.fromJson("{\"success\":1}", Meta.class).isSuccess());
		assertEquals(false, gson.fromJson("{\"success\":0}", Meta.class).isSuccess());
		assertTrue(gson.fromJson("{\"success\":\"true\"}", Meta.class).isSuccess());
		assertEquals(false, gson.fromJson("{\"success\":false}", Meta.class).isSuccess());
		try {
			gson.fromJson("{\"success\":\"yes\"}", Meta.class);
			fail();
		} catch (JsonParseException expected) {
		}
	}
}
