package com.privoza.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import base.libs.myinterface.IClose;
import host.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.andengine.util.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

	@Before
	public void freshStatics() {
		// a game played by an earlier test may have left touch off mid-landing
		Config.isTouch = true;
	}

	@Test
	public void captureScreenWritesThePictureOfTheScreen() throws Exception {
		Device device = Device.start();
		device.waitSeconds(5);
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(4);

		PlayGame game = (PlayGame) device.getActivity();
		final boolean[] called = new boolean[2];
		game.captureScreen("shot.png", new IClose() {
			@Override
			public void onClose() {
				called[0] = true;
			}
		}, new IClose() {
			@Override
			public void onClose() {
				called[1] = true;
			}
		});
		device.waitSeconds(0.1f);

		assertTrue(called[0]);
		assertFalse(called[1]);
		File file = new File(FileUtils.getAbsolutePathOnExternalStorage(game, "shot.png"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(file);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		assertEquals("image/png", options.outMimeType);
		assertEquals(720, options.outWidth);
		assertEquals(1280, options.outHeight);
	}
}
