package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The device stand-in (stubs/host, not a real phone): under Robolectric it launches the manifest's
 * launcher activity and plays it. Game time passes by advancing the main looper's clock in frame
 * steps; before each step, work running on AsyncTask threads is let finish.
 */
public class Device {
	private static final long FRAME_MILLIS = 16;

	private ActivityController<? extends Activity> mController;

	public static Device start() {
		final Device device = new Device();
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		device.launch(intent);
		return device;
	}

	private void launch(final Intent pIntent) {
		try {
			@SuppressWarnings("unchecked")
			final Class<? extends Activity> activityClass = (Class<? extends Activity>) Class
					.forName(pIntent.getComponent().getClassName());
			this.mController = Robolectric.buildActivity(activityClass, pIntent).setup();
		} catch (final ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		this.idle();
	}

	public Activity getActivity() {
		return this.mController.get();
	}

	/** Plays pSeconds of game time. */
	public void waitSeconds(final float pSeconds) {
		long millisLeft = Math.round(pSeconds * 1000);
		while (millisLeft > 0) {
			final long step = Math.min(FRAME_MILLIS, millisLeft);
			this.finishBackgroundWork();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			millisLeft -= step;
		}
		this.idle();
	}

	/** Runs what is due now on the main thread, after the background work has finished. */
	public void idle() {
		this.finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void finishBackgroundWork() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		while (pool.getTaskCount() != pool.getCompletedTaskCount()) {
			try {
				Thread.sleep(1);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
