/*
 * Drives the menu activity through a simulated device under Robolectric. Each test starts the app,
 * advances time with waitSeconds and taps screen points, then checks scene fields, shared
 * preferences, intents leaving the app and log lines. Ads and analytics are checked by counting
 * ShadowLog lines under the "Ads" and "Analytics" tags, so what matters is how a count changes
 * across an action. Tap points are in the 720 by 1280 screen space, so moving a button in the
 * layout means changing the numbers here.
 */
package com.privoza.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.privoza.database.DataSaveGame;

import dg.admob.AdmobAds;
import host.Device;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuGameTest {

	@Before
	public void freshStatics() {
		// a game played by an earlier test may have left touch off mid-landing
		Config.isTouch = true;
	}

	/**
	 * Scans every log line under the tag and counts those whose message contains the fragment. A
	 * tag with no lines gives 0, so a test can compare the number of ads or screen views before
	 * and after an action.
	 */
	private static int countLogs(String tag, String part) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Five seconds is about when the opening shutters have slid back off screen, as the first test
	 * checks after 5.5, so the main panel is ready for taps.
	 */
	private static Device startMenu() {
		Device device = Device.start();
		device.waitSeconds(5);
		return device;
	}

	@Test
	public void startShowsTheMenuAfterTheLoadingThenTheBannerAndTheInterstitial() {
		Device device = Device.start();
		device.waitSeconds(0.5f);
		MenuGame menu = (MenuGame) device.getActivity();
		// the shutters have closed over the screen and the banner waits
		assertEquals(0, menu.mLoading.mRectangleTop.getY(), 0.01f);
		assertFalse(AdmobAds.mAdView.isShown());

		// After 5.5 seconds in all, the top shutter rests at -639 and the bottom one at 1280, the
		// screen height, and exactly one ad line says shown.
		device.waitSeconds(5);
		// the shutters are back off screen: the top one above it, the bottom one below it
		assertEquals(-639, menu.mLoading.mRectangleTop.getY(), 0.01f);
		assertEquals(1280, menu.mLoading.mRectangleBottom.getY(), 0.01f);
		StartScene startScene = menu.mStartScene;
		assertEquals(0, startScene.mRectangle_Main.getX(), 0.01f);
		// All seven main-panel buttons must be children of the main rectangle, so sliding that
		// rectangle along x moves them together.
		for (Sprite button : new Sprite[] { startScene.btnPlay_SP, startScene.btnHighScore_SP,
				startScene.btnMoreGame_SP, startScene.btn_music, startScene.btn_sound,
				startScene.btnMore_SP, startScene.btnRate_SP }) {
			assertSame(startScene.mRectangle_Main, button.getParent());
			assertTrue(button.isVisible());
		}
		assertNotNull(menu.mainScene.getBackground());
		assertTrue(menu.mManagerMenuSound.musicMenu.isPlaying());
		assertTrue(AdmobAds.mAdView.isShown());
		assertEquals(1, countLogs("Ads", "shown"));

		// the small loading, shown and hidden with no listener set
		menu.mLoading.setmILoading(null);
		// With the listener cleared, showing and then hiding the small loading must still run to
		// its end; the icon fading to alpha 0 is what shows the hide finished.
		menu.mLoading.showLoading(false);
		device.waitSeconds(0.5f);
		menu.mLoading.hideLoading(false);
		device.waitSeconds(0.5f);
		assertEquals(0, menu.mLoading.iconLoading.getAlpha(), 0.01f);
	}

	@Test
	public void theMenuReopenedFromAGameShowsNoInterstitial() {
		Device device = startMenu();
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(4);
		device.tap(360, 640); // the game's Play button
		device.waitSeconds(4);
		device.tap(118, 46); // pause
		device.waitSeconds(1);
		// The count is taken after the pause dialog is up, so only an ad shown on the way back to
		// the menu could change it; the interstitial must be loaded yet not shown.
		int shown = countLogs("Ads", "shown");
		device.tap(360, 860); // Menu
		device.waitSeconds(6);

		MenuGame menu = (MenuGame) device.getActivity();
		assertEquals(0, menu.mStartScene.mRectangle_Main.getX(), 0.01f);
		assertTrue(AdmobAds.mInterstitialAd.isLoaded());
		assertEquals(shown, countLogs("Ads", "shown"));
	}

	@Test
	public void playOpensTheGameModePanelAndBothBacksReturn() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		StartScene startScene = menu.mStartScene;
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		// CURENT_SCENE names the panel in front. Panels slide along x, so 0 means on screen and
		// 720, the screen width, means parked off to the right.
		assertEquals(Config.GAMEMODE_SCENE, menu.CURENT_SCENE);
		assertEquals(0, startScene.mRectangle_GameMode.getX(), 0.01f);

		device.tap(50, 81); // Back
		device.waitSeconds(1);
		assertEquals(Config.MENU_SCENE, menu.CURENT_SCENE);
		assertEquals(0, startScene.mRectangle_Main.getX(), 0.01f);
		assertEquals(720, startScene.mRectangle_GameMode.getX(), 0.01f);

		// The second round closes the panel with the system back key instead of the on-screen
		// Back, and both routes must end on MENU_SCENE.
		device.tap(360, 435);
		device.waitSeconds(1);
		device.back();
		device.waitSeconds(1);
		assertEquals(Config.MENU_SCENE, menu.CURENT_SCENE);
		assertEquals(0, startScene.mRectangle_Main.getX(), 0.01f);
	}

	@Test
	public void puzzleShowsTheLevelGridAndOnlyAnOpenLevelStarts() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		StartScene startScene = menu.mStartScene;
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 667); // Puzzle
		device.waitSeconds(1);
		assertEquals(Config.PUZZLELEVEL_SCENE, menu.CURENT_SCENE);
		assertEquals(0, startScene.mRectangle_PuzzleLevel.getX(), 0.01f);
		// level 1 is open, shows its number and pulses; level 2 is locked
		assertSame(startScene.item, startScene.mListItemLevel[0][0].getTextureRegion());
		// The single modifier on the open level is its pulse; a locked level has no child, so no
		// number is drawn on it.
		assertEquals(1, startScene.mListItemLevel[0][0].getEntityModifierCount());
		assertSame(startScene.item_lock, startScene.mListItemLevel[0][1].getTextureRegion());
		assertEquals(0, startScene.mListItemLevel[0][1].getChildCount());

		device.tap(270, 248); // level 2
		device.waitSeconds(1);
		// Tapping a locked level must leave the menu activity in front.
		assertSame(menu, device.getActivity());

		device.back();
		device.waitSeconds(1);
		assertEquals(Config.GAMEMODE_SCENE, menu.CURENT_SCENE);
		device.tap(360, 667);
		device.waitSeconds(1);
		device.tap(91, 248); // level 1
		device.waitSeconds(0.5f);
		// Level 1 opens the game at once, with the static TYPE_GAME and LEVEL set for the play
		// scene to read.
		assertTrue(device.getActivity() instanceof PlayGame);
		assertEquals(Config.PUZZLE, PlayScene.TYPE_GAME);
		assertEquals(1, PlayScene.LEVEL);
	}

	@Test
	public void classicWithASavedGameOffersContinue() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		DataSaveGame save = new DataSaveGame();
		save.setScore(120);
		save.setLevel(2);
		save.setTypeGame(Config.CLASSIC);
		// The saved board has the play board's 20 by 14 shape, -1 for empty cells and one brick of
		// tile 3 at the bottom left. Written as Gson JSON under key0, it is where the Classic tap
		// looks, so the Continue/New Game dialog opens and the menu stays in front.
		int[][] matrixItem = new int[20][14];
		for (int[] row : matrixItem) {
			Arrays.fill(row, -1);
		}
		matrixItem[19][0] = 3;
		save.setMatrixItem(matrixItem);
		PreferenceManager.getDefaultSharedPreferences(menu).edit()
				.putString("key0", new Gson().toJson(save)).commit();

		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(1);
		assertTrue(menu.mDialogContinueNew.isShow());
		assertSame(menu, device.getActivity());

		// Continue starts the game with IS_CONTINUE_GAME set and the saved score of 120 restored.
		device.tap(360, 579); // Continue
		device.waitSeconds(4);
		PlayGame game = (PlayGame) device.getActivity();
		assertEquals(Config.CLASSIC, PlayScene.TYPE_GAME);
		assertTrue(PlayScene.IS_CONTINUE_GAME);
		assertEquals(120, game.playScene.score);
	}

	@Test
	public void highScoreListsTheTopTenHighestFirstAndBackReturns() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		device.tap(360, 570); // High Score
		device.waitSeconds(3);
		assertEquals(Config.RANK_SCENE, menu.CURENT_SCENE);
		String screen = device.screen();
		// Each entry must appear later in the screen dump than the one before. Starting from -1
		// also fails a missing entry, since indexOf then returns -1, which is not greater.
		int previous = -1;
		for (String row : new String[] { "\"Emily Lalle\"", "\"2000\"", "\"Donald Bob\"", "\"Michael Martin\"",
				"\"200\"" }) {
			int index = screen.indexOf(row);
			assertTrue(row, index > previous);
			previous = index;
		}

		// Gift on the ranking panel sends the developer's store search as the first intent to
		// leave the app.
		device.tap(670, 81); // Gift
		device.waitSeconds(1);
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER,
				device.getIntentsLeavingTheApp().get(0).getDataString());
		device.tap(50, 81); // Back
		device.waitSeconds(2);
		assertEquals(Config.MENU_SCENE, menu.CURENT_SCENE);
		assertEquals(0, menu.mStartScene.mRectangle_Main.getX(), 0.01f);
	}

	@Test
	public void soundAndMusicTogglesFlipTheirTileSettingAndMusic() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		// Tile 1 marks a toggle as off and tile 0 as on. Each toggle writes its boolean to the
		// default shared preferences, and the music toggle also stops or starts the menu music.
		device.tap(284, 863); // sound
		device.tap(132, 863); // music
		device.waitSeconds(0.5f);
		assertEquals(1, menu.mStartScene.btn_sound.getCurrentTileIndex());
		assertEquals(1, menu.mStartScene.btn_music.getCurrentTileIndex());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("sound", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("music", true));
		assertFalse(menu.mManagerMenuSound.musicMenu.isPlaying());

		// Only music is switched back on; sound stays off.
		device.tap(132, 863);
		device.waitSeconds(0.5f);
		assertEquals(0, menu.mStartScene.btn_music.getCurrentTileIndex());
		assertTrue(menu.mManagerMenuSound.musicMenu.isPlaying());
	}

	@Test
	public void moreRateMoreGameAndGiftOpenTheStore() {
		Device device = startMenu();
		device.tap(436, 863); // More
		device.tap(588, 863); // Rate
		device.tap(360, 705); // More Game
		device.waitSeconds(0.5f);
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(670, 81); // Gift
		device.waitSeconds(0.5f);

		List<Intent> intents = device.getIntentsLeavingTheApp();
		// Four taps give four intents in tap order: More, Rate, More Game and the mode panel's
		// Gift. Only Rate opens the app's own details page; the others open the developer search,
		// and the last is an ACTION_VIEW.
		assertEquals(4, intents.size());
		String developer = "market://search?q=pub:" + Config.DEVERLOPER;
		assertEquals(developer, intents.get(0).getDataString());
		assertEquals("market://details?id=com.privoza.blockpuzzle", intents.get(1).getDataString());
		assertEquals(developer, intents.get(2).getDataString());
		assertEquals(developer, intents.get(3).getDataString());
		assertEquals(Intent.ACTION_VIEW, intents.get(3).getAction());
	}

	@Test
	public void backOnTheMainPanelAsksToExitOverTheAd() {
		Device device = startMenu();
		MenuGame menu = (MenuGame) device.getActivity();
		device.back();
		String screen = device.screen();
		// The exit dialog carries its own AdView beside the Exit text and a Cancel button.
		assertTrue(screen, screen.contains("text \"Exit\"") && screen.contains("view AdView")
				&& screen.contains("button [Cancel]"));
		device.press("Cancel");
		assertNull(device.getDialog());
		assertSame(menu, device.getActivity());

		device.waitSeconds(1);
		// The count is taken a second after Cancel. Exit then adds exactly one shown ad, and the
		// activity finishes.
		int shown = countLogs("Ads", "shown");
		device.back();
		device.press("Exit");
		device.waitSeconds(0.5f);
		assertEquals(shown + 1, countLogs("Ads", "shown"));
		assertNull(device.getActivity());
	}

	@Test
	public void eachResumeSendsAScreenView() throws Exception {
		Device device = startMenu();
		// One screen view when the menu resumes, and a second once the game activity resumes.
		assertEquals(1, countLogs("Analytics", "&t=screenview"));
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(1);
		assertEquals(2, countLogs("Analytics", "&t=screenview"));

		// a game restored straight after its process died: no menu has made the tracker
		Field tracker = MyGoogleAnalytics.class.getDeclaredField("mTracker");
		tracker.setAccessible(true);
		tracker.set(null, null);
		Robolectric.buildActivity(PlayGame.class, device.getActivity().getIntent()).setup();
		assertEquals(3, countLogs("Analytics", "&t=screenview"));
	}
}
