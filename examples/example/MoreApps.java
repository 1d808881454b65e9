/*
 * Runs one Robolectric test through JUnitCore from main, prints the trace of each failure and
 * exits with 0 on success or 1 otherwise. The test starts MoreAppsServer, points NetworkConfig at
 * its endpoint and attaches a BaseFragment to an activity. It then makes three calls through the
 * fragment's web service. Each call goes through print, which enqueues it and pumps the main
 * looper until a callback sets a flag, so the calls finish strictly in order and the server stops
 * only after the last answer.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.privoza.dialog.BaseFragment;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;

import host.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.Call;

/**
 * The web library's example: starts the more-apps server stand-in, points NetworkConfig at it and,
 * through a BaseFragment's web service and locale, lists the maker's games and apps, then makes one
 * call with no package name and prints its NetworkError.
 */
public final class MoreApps {
	private MoreApps() {
	}

	public static void main(final String[] pArgs) {
		// Robolectric tests cannot run from a plain main, so the nested Run class is handed to
		// JUnitCore, which collects the failures instead of throwing them.
		final Result result = JUnitCore.runClasses(Run.class);
		for (final Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit status lets a script tell a passing run (0) from a failing one (1).
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Robolectric's runner gives the fragment the Android it needs. */
	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			final MoreAppsServer server = MoreAppsServer.start(MoreAppsServer.DATA_FILE);
			// The endpoint is set before any call is built below.
			NetworkConfig.init(server.getEndpoint(), false);

			// setup() takes the activity through create, start and resume, so its fragment manager
			// can accept a fragment.
			final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			final BaseFragment fragment = new BaseFragment();
			activity.getSupportFragmentManager().beginTransaction().add(fragment, "more apps").commit();
			// Without this the add is only queued, and the fragment would not be attached when
			// getWebService and getLocale are used next.
			activity.getSupportFragmentManager().executePendingTransactions();
			// The activity's own package name is sent as the asking app.
			final String packageName = activity.getPackageName();

			System.out.println("The maker's games, asked by " + packageName + ":");
			print(fragment.getWebService().getListMoreGame(packageName));
			System.out.println("The maker's apps (locale " + fragment.getLocale() + "):");
			print(fragment.getWebService().getListMoreApp(packageName, fragment.getLocale()));
			System.out.println("No package name:");
			print(fragment.getWebService().getListMoreGame(null));
			// Reached only after the three print calls, each of which has waited for its answer.
			server.stop();
		}

		/**
		 * done is a one-element array because the anonymous callback can only capture effectively
		 * final locals, yet must report back to the waiting loop.
		 */
		private static void print(final Call<NetResponse<ListMoreApp>> pCall) throws InterruptedException {
			final boolean[] done = new boolean[1];
			pCall.enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
				@Override
				public void onSuccess(final NetResponse<ListMoreApp> pOut) {
					for (final ListMoreApp.App app : pOut.getData().getApps()) {
						System.out.println("  " + app.getName() + " (" + app.getPackageName() + ") " + app.getIcon());
					}
					done[0] = true;
				}

				@Override
				public void onFailed(final NetworkError pError) {
					System.out.println("  " + pError);
					done[0] = true;
				}
			});
			// the answer comes back on the main thread
			while (!done[0]) {
				// idle runs every task queued on Robolectric's paused main looper, which is where
				// the callback is delivered; without it done would never be set and the loop would
				// not end.
				shadowOf(Looper.getMainLooper()).idle();
				// The 10 ms pause gives the request time to finish between passes instead of
				// spinning flat out.
				Thread.sleep(10);
			}
		}
	}
}
