/*
 * Plays the pause dialog, saved-game slots and the time mode through the simulated device, reusing
 * PlayGameTest's helpers to open a game and run the countdown. Boards are compared as tile grids
 * built by tiles, which use the same -1-for-empty form a save holds, so the board on screen can be
 * matched against loadData directly. The time-mode test polls the scene's clock with
 * waitForTheClock instead of trusting fixed waits.
 */
package com.privoza.blockpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privoza.database.DataSaveGame;
import com.privoza.database.SaveGame;

import host.Device;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pause dialog, saved games and time mode, played through the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseAndTimeTest {

	@Before
	public void freshStatics() {
		// Static fields keep their values from one test to the next, so touch is turned back on
		// before each test.
		Config.isTouch = true;
	}

	/** Play and Time on the menu, then the game's Play button and the countdown. */
	static PlayGame playTime(Device device) {
		// The opening is waited out before tapping. Time sits at y 1000 on the mode panel, below
		// Classic at 340 and Puzzle at 667.
		device.waitSeconds(5);
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 1000); // Time
		device.waitSeconds(4);
		PlayGameTest.play(device);
		return (PlayGame) device.getActivity();
	}

	/** Pause, then Menu, back on the main panel. */
	static void pauseToMenu(Device device) {
		// Pause is at 118,46 in the game's top bar, and Menu at y 860 in the pause dialog; the
		// five seconds cover the menu's opening.
		device.tap(118, 46);
		device.waitSeconds(1);
		device.tap(360, 860);
		device.waitSeconds(5);
	}

	@Test
	public void pauseSavesAndHoldsTheGameResumeGoesOnAndBackToggles() {
		Device device = Device.start();
		PlayGame game = PlayGameTest.openClassic(device);
		PlayScene scene = game.playScene;
		PlayGameTest.play(device);
		device.drag(360, 400, 360, 520); // a piece on the floor, so there is a board to save
		device.waitSeconds(0.6f);

		device.tap(118, 46); // Pause
		device.waitSeconds(1);
		assertTrue(scene.mDialogPause.isShow());
		assertTrue(game.isPause);
		assertFalse(game.mManagerPlaySound.musicPlay.isPlaying());
		// Pausing writes slot 0, and its matrix must equal the board as tiles reads it. The row is
		// then sampled and must stay the same through 3 paused seconds.
		DataSaveGame save = new SaveGame(game).loadData(0);
		assertNotNull(save);
		assertArrayEquals(tiles(scene), save.getMatrixItem());
		int row = scene.rowRectangleBrickCurrent;
		device.waitSeconds(3);
		assertEquals(row, scene.rowRectangleBrickCurrent);

		device.tap(360, 467); // Resume
		device.waitSeconds(1.5f);
		assertTrue(scene.mDialogPause.isHide());
		assertFalse(game.isPause);
		assertTrue(game.mManagerPlaySound.musicPlay.isPlaying());
		// After Resume the piece has fallen further and the music plays again.
		assertTrue(scene.rowRectangleBrickCurrent > row);

		// The slot is cleared first, so the matching save after back can only come from back
		// opening the pause dialog.
		new SaveGame(game).resetData(0);
		device.back();
		device.waitSeconds(1);
		assertTrue(scene.mDialogPause.isShow());
		assertArrayEquals(tiles(scene), new SaveGame(game).loadData(0).getMatrixItem());
		device.tap(360, 729); // More Game
		device.waitSeconds(0.5f);
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER,
				device.getIntentsLeavingTheApp().get(0).getDataString());
		device.back();
		device.waitSeconds(1);
		assertTrue(scene.mDialogPause.isHide());

		device.tap(118, 46);
		device.waitSeconds(1);
		// New Game from the pause dialog builds a new activity with score 0 and cell 19,5 empty.
		device.tap(360, 598); // New Game
		device.waitSeconds(4);
		PlayGame again = (PlayGame) device.getActivity();
		assertNotSame(game, again);
		assertEquals(0, again.playScene.score);
		assertNull(again.playScene.matrixItem[19][5]);
	}

	@Test
	public void continueRestoresTheBoardScoreAndTimeOfATimeGame() {
		Device device = Device.start();
		PlayGame game = playTime(device);
		PlayScene scene = game.playScene;
		// Score and clock are both changed before the save: updateScore brings the score to 150
		// and 3 seconds of play move the clock on, so the restore is checked on each saved field.
		scene.updateScore(150);
		device.drag(360, 400, 360, 520);
		device.waitSeconds(3);
		int time = scene.time;
		int[][] tiles = tiles(scene);
		pauseToMenu(device);

		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 1000); // Time, with a save: Continue / New Game
		device.waitSeconds(1);
		device.tap(360, 579); // Continue
		device.waitSeconds(4);
		PlayScene restored = ((PlayGame) device.getActivity()).playScene;
		assertNotSame(scene, restored);
		assertEquals(150, restored.score);
		assertEquals(time, restored.time);
		// The clock label is rebuilt from the saved seconds with the same formatter, so text and
		// seconds agree.
		assertEquals(UtilFormat.getTime(time), restored.txtTime.getText().toString());
		assertArrayEquals(tiles, tiles(restored));
	}

	@Test
	public void newGameOnTheContinuePanelStartsEmptyAndClearsTheSave() {
		Device device = Device.start();
		PlayGame game = PlayGameTest.openClassic(device);
		PlayGameTest.play(device);
		device.drag(360, 400, 360, 520);
		device.waitSeconds(0.6f);
		pauseToMenu(device);
		assertNotNull(new SaveGame(game).loadData(0));

		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(1);
		// New Game sits at y 726 on the Continue/New Game panel, under Continue at 579. It must
		// also clear slot 0, which the fresh game reads back as null.
		device.tap(360, 726); // New Game
		device.waitSeconds(4);
		PlayGame fresh = (PlayGame) device.getActivity();
		assertNull(fresh.playScene.matrixItem[19][5]);
		assertNull(new SaveGame(fresh).loadData(0));
	}

	@Test
	public void timeModePushesARowAfterTenSecondsThenEverySixtyAndTheEndShowsTheTime() {
		Device device = Device.start();
		PlayGame game = playTime(device);
		PlayScene scene = game.playScene;
		waitForTheClock(device, scene, 9);
		// The push is queued by isAutoAddRowBrick and carried out at the next landing, which
		// clears the flag.
		assertFalse(scene.isAutoAddRowBrick);
		waitForTheClock(device, scene, 10);
		assertEquals("00:10", scene.txtTime.getText().toString());
		assertTrue(scene.isAutoAddRowBrick);
		assertEquals(0, pushed(scene, 19)); // it waits for the landing

		device.drag(360, 400, 360, 520);
		device.waitSeconds(0.5f);
		assertFalse(scene.isAutoAddRowBrick);
		int first = pushed(scene, 19);
		// A pushed row has gaps: between 1 and 13 of its 14 cells hold tile 6.
		assertTrue(first > 0 && first < 14);
		scene.stopLoopMoveDown(); // no more landings: the next push stays queued

		// The second push is due 60 seconds after the first, at 70. With gravity stopped no
		// landing happens, so row 19 still holds only the first pushed bricks.
		waitForTheClock(device, scene, 69);
		assertFalse(scene.isAutoAddRowBrick);
		waitForTheClock(device, scene, 70);
		assertTrue(scene.isAutoAddRowBrick);
		assertEquals(first, pushed(scene, 19));

		// a stack under the spawn point: the landing pushes the row, and the next piece finds no room
		PlayGameTest.blockTheSpawn(device, scene);
		assertEquals(first, pushed(scene, 18)); // the first pushed row, one higher
		assertTrue(pushed(scene, 19) > 0);
		assertTrue(game.isGameOver);
		int time = scene.time;
		String screen = device.screen();
		// The time dialog's label holds the final seconds as UtilFormat.getTime formats them.
		assertTrue(screen.contains("Dialog/bgTime.png at 173,652 size 375x194\n  text \"" + UtilFormat.getTime(time) + "\""));
	}

	/**
	 * Polls in 0.1 second steps until the scene's clock reaches the target, so it returns at the
	 * first step where the clock is at or past it.
	 */
	static void waitForTheClock(Device device, PlayScene scene, int time) {
		while (scene.time < time) {
			device.waitSeconds(0.1f);
		}
	}

	/** The board's tiles, -1 for an empty cell. */
	static int[][] tiles(PlayScene scene) {
		// 20 rows by 14 columns, the board's size. A cell reads -1 when empty and its tile index
		// otherwise, the same form a saved game's matrix uses.
		int[][] tiles = new int[20][14];
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++) {
				tiles[i][j] = scene.matrixItem[i][j] == null ? -1 : scene.matrixItem[i][j].getCurrentTileIndex();
			}
		}
		return tiles;
	}

	/** Pushed bricks (tile 6) in the row. */
	static int pushed(PlayScene scene, int row) {
		int count = 0;
		for (AnimatedSprite brick : scene.matrixItem[row]) {
			count += brick != null && brick.getCurrentTileIndex() == 6 ? 1 : 0;
		}
		return count;
	}
}
