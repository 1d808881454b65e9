package com.privoza.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import host.Device;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuGameTest {

	@Test
	public void startOpensTheShuttersOnTheMainPanel() {
		Device device = Device.start();
		device.waitSeconds(5);

		MenuGame menu = (MenuGame) device.getActivity();
		// the shutters are back off screen: the top one above it, the bottom one below it
		assertEquals(-639, menu.mLoading.mRectangleTop.getY(), 0.01f);
		assertEquals(1280, menu.mLoading.mRectangleBottom.getY(), 0.01f);

		StartScene startScene = menu.mStartScene;
		assertSame(menu.mainScene, startScene.mRectangle_Main.getParent());
		assertEquals(0, startScene.mRectangle_Main.getX(), 0.01f);
		for (Sprite button : new Sprite[] { startScene.btnPlay_SP, startScene.btnHighScore_SP,
				startScene.btnMoreGame_SP }) {
			assertSame(startScene.mRectangle_Main, button.getParent());
			assertTrue(button.isVisible());
		}
	}
}
