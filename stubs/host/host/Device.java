package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.view.Display;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device stand-in (stubs/host, not a real phone): under Robolectric it launches the manifest's
 * launcher activity and plays it as a player would. Game time passes by advancing the main looper's
 * clock in frame steps; before each step, the AsyncTask work handed over runs and the app's own
 * threads end. Taps and drags are touches on the window in design (camera) coordinates; back, press
 * and type go to the Android dialog on top when one shows. It follows the app's own activity
 * switches (the activity started is launched, finished ones are destroyed) and prints each intent
 * that leaves the app.
 */
public class Device {
	private static final long FRAME_MILLIS = 16;
	private static final float DRAG_STEP = 10;

	private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> mIntentsLeavingTheApp = new ArrayList<Intent>();
	private final PausedExecutorService mBackground = new PausedExecutorService();
	private long mDownTime;

	private Device() {
		// background work runs between frames, so every run plays the same
		ShadowPausedAsyncTask.overrideExecutor(this.mBackground);
	}

	/** Launches the launcher activity; what happens on the way is printed to stdout. */
	public static Device start() {
		final Device device = new Device();
		device.launch(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		device.idle();
		return device;
	}

	private void launch(final Intent pIntent) {
		try {
			@SuppressWarnings("unchecked")
			final Class<? extends Activity> activityClass = (Class<? extends Activity>) Class
					.forName(pIntent.getComponent().getClassName());
			this.mControllers.add(Robolectric.buildActivity(activityClass, pIntent).setup());
		} catch (final ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		System.out.println("started " + this.getActivity().getClass().getSimpleName());
	}

	/** The activity on top, or null once the app has closed. */
	public Activity getActivity() {
		return this.mControllers.isEmpty() ? null : this.mControllers.get(this.mControllers.size() - 1).get();
	}

	/** The intents that left the app (store links), oldest first. */
	public List<Intent> getIntentsLeavingTheApp() {
		return this.mIntentsLeavingTheApp;
	}

	/** Plays pSeconds of game time. */
	public void waitSeconds(final float pSeconds) {
		long millisLeft = Math.round(pSeconds * 1000);
		while (millisLeft > 0) {
			final long step = Math.min(FRAME_MILLIS, millisLeft);
			this.finishBackgroundWork();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			this.followActivities();
			millisLeft -= step;
		}
		this.idle();
	}

	/** Runs what is due now on the main thread, after the background work has finished. */
	public void idle() {
		this.finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idle();
		this.followActivities();
	}

	/**
	 * Runs the AsyncTask work handed over since the last step, then lets the app's own short
	 * threads (unnamed ones, which play sounds) end, as they would within a frame on a phone.
	 */
	private void finishBackgroundWork() {
		this.mBackground.runAll();
		final Thread[] threads = new Thread[Thread.activeCount() + 16];
		final int count = Thread.enumerate(threads);
		try {
			for (int i = 0; i < count; i++) {
				// a waiting one is a pool's idle worker, not a sound being played
				while (threads[i].getName().startsWith("Thread-") && threads[i].isAlive()
						&& threads[i].getState() != Thread.State.WAITING
						&& threads[i].getState() != Thread.State.TIMED_WAITING) {
					threads[i].join(1);
				}
			}
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Launches the app's own activities that were started, drops the finished ones. */
	private void followActivities() {
		for (final ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(
				this.mControllers)) {
			Intent intent;
			while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getPackageName()
						.equals(RuntimeEnvironment.getApplication().getPackageName())) {
					final ActivityController<? extends Activity> top = this.mControllers
							.get(this.mControllers.size() - 1);
					top.pause();
					this.launch(intent);
					if (!top.get().isFinishing()) {
						top.stop();
					}
				} else {
					this.mIntentsLeavingTheApp.add(intent);
					System.out.println("leaves the app: " + intent.getAction() + " " + intent.getDataString());
				}
			}
		}
		for (final ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(
				this.mControllers)) {
			if (controller.get().isFinishing()) {
				final boolean top = controller.get() == this.getActivity();
				if (top) {
					controller.pause();
				}
				controller.stop().destroy();
				this.mControllers.remove(controller);
				if (top && this.mControllers.isEmpty()) {
					System.out.println("the app has closed");
				} else if (top) {
					this.mControllers.get(this.mControllers.size() - 1).restart().resume();
					System.out.println("back in " + this.getActivity().getClass().getSimpleName());
				}
			}
		}
	}

	/** A short tap at (pX, pY) in design coordinates. */
	public void tap(final float pX, final float pY) {
		this.touch(MotionEvent.ACTION_DOWN, pX, pY);
		this.touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** A finger put down at (pX1, pY1), moved in small steps, one a frame, and lifted at (pX2, pY2). */
	public void drag(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		final int steps = Math.max(1, (int) Math.ceil(Math.hypot(pX2 - pX1, pY2 - pY1) / DRAG_STEP));
		for (int i = 1; i <= steps; i++) {
			this.touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / steps, pY1 + (pY2 - pY1) * i / steps);
		}
		this.touch(MotionEvent.ACTION_UP, pX2, pY2);
	}

	/** One touch event on the game's surface, then one frame. */
	private void touch(final int pAction, final float pX, final float pY) {
		if (this.getDialog() != null) {
			throw new Refused("a dialog is showing: press one of its buttons or go back");
		}
		final Activity activity = this.requireActivity();
		final RenderSurfaceView surface = find(activity.getWindow().getDecorView(), RenderSurfaceView.class);
		final Camera camera = ((SimpleBaseGameActivity) activity).getEngine().getCamera();
		final int[] location = new int[2];
		surface.getLocationInWindow(location);
		final long now = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			this.mDownTime = now;
		}
		final MotionEvent event = MotionEvent.obtain(this.mDownTime, now, pAction,
				location[0] + pX * surface.getWidth() / camera.getWidth(),
				location[1] + pY * surface.getHeight() / camera.getHeight(), 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		this.waitSeconds(FRAME_MILLIS / 1000f);
	}

	/** The device's back key: to the dialog on top when one shows, else to the activity. */
	public void back() {
		final Dialog dialog = this.getDialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			this.requireActivity().onBackPressed();
		}
		this.idle();
	}

	/** Clicks the button of the dialog on top whose label is pLabel (any case). */
	public void press(final String pLabel) {
		final Dialog dialog = this.requireDialog();
		for (final View view : views(dialog.getWindow().getDecorView())) {
			if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equalsIgnoreCase(pLabel)) {
				view.performClick();
				this.idle();
				return;
			}
		}
		throw new Refused("no button \"" + pLabel + "\" in the dialog");
	}

	/** Types pText at the end of the text field of the dialog on top. */
	public void type(final String pText) {
		final EditText editText = find(this.requireDialog().getWindow().getDecorView(), EditText.class);
		if (editText == null) {
			throw new Refused("the dialog has no text field");
		}
		editText.append(pText);
		this.idle();
	}

	/** What a player sees: the activity, the game's sprites, texts and boxes, other views, the dialog. */
	public String screen() {
		final Activity activity = this.requireActivity();
		final StringBuilder screen = new StringBuilder("activity " + activity.getClass().getSimpleName() + "\n");
		for (final String line : Display.describe(((SimpleBaseGameActivity) activity).getEngine())) {
			screen.append("  ").append(line).append('\n');
		}
		for (final View view : views(activity.getWindow().getDecorView())) {
			if (view.isShown() && !(view instanceof ViewGroup) && !(view instanceof RenderSurfaceView)
					&& !view.getClass().getName().startsWith("android.")) {
				screen.append("  ").append(describe(view)).append('\n');
			}
		}
		final Dialog dialog = this.getDialog();
		if (dialog != null) {
			screen.append("dialog\n");
			for (final View view : views(dialog.getWindow().getDecorView())) {
				if (!view.isShown() || view instanceof ViewGroup) {
					continue;
				}
				if (view instanceof EditText) {
					screen.append("  field \"").append(((EditText) view).getText()).append("\"\n");
				} else if (view instanceof Button) {
					screen.append("  button [").append(((Button) view).getText()).append("]\n");
				} else if (view instanceof TextView) {
					if (((TextView) view).getText().length() > 0) {
						screen.append("  text \"").append(((TextView) view).getText()).append("\"\n");
					}
				} else if (!view.getClass().getName().startsWith("android.")) {
					screen.append("  ").append(describe(view)).append('\n');
				}
			}
		}
		return screen.toString();
	}

	private static String describe(final View pView) {
		final int[] location = new int[2];
		pView.getLocationInWindow(location);
		return String.format(Locale.US, "view %s at %d,%d size %dx%d", pView.getClass().getSimpleName(),
				location[0], location[1], pView.getWidth(), pView.getHeight());
	}

	/** Writes the activity's window, the game's surface and the views over it, to pFile as a PNG. */
	public void shot(final File pFile) throws IOException {
		final View decorView = this.requireActivity().getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
				Bitmap.Config.ARGB_8888);
		decorView.draw(new Canvas(bitmap));
		final FileOutputStream out = new FileOutputStream(pFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	private Activity requireActivity() {
		final Activity activity = this.getActivity();
		if (activity == null) {
			throw new Refused("the app has closed");
		}
		return activity;
	}

	/** The Android dialog shown last that still shows, or null. */
	public Dialog getDialog() {
		final List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	private Dialog requireDialog() {
		final Dialog dialog = this.getDialog();
		if (dialog == null) {
			throw new Refused("no dialog is showing");
		}
		return dialog;
	}

	/** pRoot and the views in it, each before its children. */
	private static List<View> views(final View pRoot) {
		final List<View> views = new ArrayList<View>();
		views.add(pRoot);
		if (pRoot instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) pRoot;
			for (int i = 0; i < group.getChildCount(); i++) {
				views.addAll(views(group.getChildAt(i)));
			}
		}
		return views;
	}

	private static <T extends View> T find(final View pRoot, final Class<T> pClass) {
		for (final View view : views(pRoot)) {
			if (pClass.isInstance(view) && view.isShown()) {
				return pClass.cast(view);
			}
		}
		return null;
	}

	/** A command the device cannot do now, as a player would find it: nothing happens. */
	public static class Refused extends RuntimeException {
		public Refused(final String pMessage) {
			super(pMessage);
		}
	}
}
