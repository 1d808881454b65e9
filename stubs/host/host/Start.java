package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (stubs/host): launches the game on the device stand-in under Robolectric and plays it
 * from the commands read on stdin, one a line:
 * wait S, tap X Y, drag X1 Y1 X2 Y2 (design coordinates, 720 x 1280), back, screen, shot FILE,
 * type TEXT, press BUTTON, quit.
 */
public final class Start {
	private Start() {
	}

	public static void main(final String[] pArgs) {
		final Result result = JUnitCore.runClasses(Session.class);
		for (final Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** One session: Robolectric's runner gives it the Android the game runs on. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void play() throws Exception {
			final Device device = Device.start();
			final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				final String[] words = line.trim().split("\\s+", 2);
				final String command = words[0];
				final String rest = words.length > 1 ? words[1] : "";
				final float[] numbers = numbers(rest);
				try {
					if (command.equals("quit")) {
						break;
					} else if (command.equals("wait") && numbers.length == 1) {
						device.waitSeconds(numbers[0]);
					} else if (command.equals("tap") && numbers.length == 2) {
						device.tap(numbers[0], numbers[1]);
					} else if (command.equals("drag") && numbers.length == 4) {
						device.drag(numbers[0], numbers[1], numbers[2], numbers[3]);
					} else if (command.equals("back") && rest.isEmpty()) {
						device.back();
					} else if (command.equals("screen") && rest.isEmpty()) {
						System.out.print(device.screen());
					} else if (command.equals("shot") && !rest.isEmpty()) {
						device.shot(new File(rest));
						System.out.println("wrote " + rest);
					} else if (command.equals("type") && !rest.isEmpty()) {
						device.type(rest);
					} else if (command.equals("press") && !rest.isEmpty()) {
						device.press(rest);
					} else if (!command.isEmpty()) {
						System.out.println("? wait S | tap X Y | drag X1 Y1 X2 Y2 | back | screen | shot FILE"
								+ " | type TEXT | press BUTTON | quit");
					}
				} catch (final Device.Refused e) {
					System.out.println("! " + e.getMessage());
				}
				System.out.flush();
			}
		}

		/** The numbers in pText, or none when a word is not one. */
		private static float[] numbers(final String pText) {
			final String[] words = pText.isEmpty() ? new String[0] : pText.split("\\s+");
			final float[] numbers = new float[words.length];
			try {
				for (int i = 0; i < words.length; i++) {
					numbers[i] = Float.parseFloat(words[i]);
				}
			} catch (final NumberFormatException e) {
				return new float[0];
			}
			return numbers;
		}
	}
}
