/*
 * Plays classic games through the simulated device and checks the falling piece, landings,
 * scoring, game over and sound settings against PlayScene's fields. Its static helpers are shared
 * with the other game tests: openClassic reaches a loaded game, nextShape and fill arrange the
 * preview and the board, play runs the countdown and blockTheSpawn forces a game over. Board cells
 * are 48 pixels, so a brick in row r and column j sits at (j*48, r*48). Tests usually stop gravity
 * with stopLoopMoveDown before arranging bricks, so only drags and taps move the piece.
 */
package com.privoza.blockpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

import base.libs.myinterface.IClose;

import com.privoza.database.Database;
import com.privoza.database.SaveGame;
import com.privoza.database.Score;
import com.privoza.sound.ManagerPlaySound;

import host.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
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

	/** Play and Classic on the menu; returns the loaded game, before its Play button is tapped. */
	static PlayGame openClassic(Device device) {
		// Five seconds for the menu's opening, one for the mode panel to slide in and four for the
		// game activity to load.
		device.waitSeconds(5);
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 340); // Classic
		device.waitSeconds(4);
		return (PlayGame) device.getActivity();
	}

	/** Re-rolls the preview, as the game does after each spawn, until it holds the given shape. */
	static void nextShape(PlayScene scene, int shape) {
		// iniItemForRectangleBrickNext deals a new preview on each call, so this loops until the
		// wanted shape comes up. Shape numbers index DefineShapeBrick; the tests use 1 for O and 2
		// for T.
		while (scene.indexDefineShapeBrickForNext != shape) {
			scene.iniItemForRectangleBrickNext(scene.mRectangleBrickNext);
		}
	}

	/** The game's Play button, then the 3-2-1 countdown; the first piece stands at row 0. */
	static void play(Device device) {
		device.tap(360, 640);
		// At 3 seconds the countdown is still running, and by 4.2 isStartGame is true, as the
		// first test checks.
		device.waitSeconds(4.2f);
	}

	/** Bricks (tile 3) set straight into the row, from one column to another. */
	static void fill(PlayScene scene, int row, int fromColumn, int toColumn) {
		for (int j = fromColumn; j <= toColumn; j++) {
			// Bricks go in by pixel position and by cell, with no piece or landing involved; both
			// ends of the column range are filled.
			scene.createItemWithMap(j * 48, row * 48, row, j, 3);
		}
	}

	/** Stacks columns 5-8 under the piece; the landing leaves the next piece no room. */
	static void blockTheSpawn(Device device, PlayScene scene) {
		scene.stopLoopMoveDown();
		// Gravity is stopped while rows 2 to 18 of columns 5 to 8 are filled, then restarted so
		// the piece lands on the stack.
		for (int i = 2; i < 19; i++) {
			fill(scene, i, 5, 8);
		}
		scene.loopMoveDownRectangleBrickCurrent();
		// The wait is capped at 200 steps of 0.1 second, 20 seconds in all, and ends early once
		// the game is over.
		for (int i = 0; i < 200 && !scene.playGame.isGameOver; i++) {
			device.waitSeconds(0.1f);
		}
		device.waitSeconds(2); // the finish dialog comes in
	}

	@Test
	public void classicGameShowsTheHudThenCountsDownAndThePieceFallsARowATick() {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		PlayScene scene = game.playScene;
		String screen = device.screen();
		for (String part : new String[] { "Play/bg_level.png", "text \"1\" at 305,38", "Play/bg_score.png",
				"text \"0\" at 302,133", "Play/next.png", "Play/btnPause.png", "Play/btnMore.png" }) {
			assertTrue(part, screen.contains(part));
		}
		assertTrue(scene.mRectangleBrickNext.getChildCount() > 0);
		assertEquals(0, scene.mRectangleBrickCurrent.getChildCount());
		assertTrue(game.mManagerPlaySound.musicPlay.isPlaying());

		device.tap(360, 640); // the Play button
		device.waitSeconds(3);
		assertFalse(game.isStartGame);
		device.waitSeconds(1.2f);
		assertTrue(game.isStartGame);
		assertTrue(scene.mRectangleBrickCurrent.getChildCount() > 0);
		// The first piece starts at row 0, column 5. At level 1 it falls one row a second, so one
		// second later it is at row 1, y 48, and two seconds after that at row 3.
		assertEquals(0, scene.rowRectangleBrickCurrent);
		assertEquals(5, scene.colRectangleBrickCurrent);
		device.waitSeconds(1);
		assertEquals(1, scene.rowRectangleBrickCurrent);
		assertEquals(48, scene.mRectangleMove.getY(), 0.01f);
		device.waitSeconds(2);
		assertEquals(3, scene.rowRectangleBrickCurrent);
	}

	@Test
	public void tapRotatesDragsMoveAndStopAtTheWallAndAFastDragDrops() {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		PlayScene scene = game.playScene;
		nextShape(scene, 2); // T
		play(device);
		scene.stopLoopMoveDown(); // gravity aside, so only the finger moves the piece

		// A tap turns the piece to orientation 1 and plays the turn sound once. A 50 pixel drag
		// right moves it one column, 5 to 6, and a long drag left stops at column 0 against the
		// wall.
		device.tap(360, 700);
		assertEquals(1, scene.indexListDefineBrick);
		assertEquals(1, game.mManagerPlaySound.brickRota.getPlayCount());
		device.drag(100, 700, 150, 700);
		assertEquals(6, scene.colRectangleBrickCurrent);
		device.drag(620, 700, 100, 700);
		assertEquals(0, scene.colRectangleBrickCurrent);
		assertEquals(0, scene.mRectangleMove.getX(), 0.01f);
		// a brick where the next orientation would reach: the tap does not turn the piece
		fill(scene, 1, 2, 2);
		device.tap(360, 700);
		assertEquals(1, scene.indexListDefineBrick);
		device.drag(100, 700, 150, 700); // sideways stops at the brick
		assertEquals(0, scene.colRectangleBrickCurrent);
		// A 50 pixel drag down moves one row; the 120 pixel drag below drops the piece to the
		// floor.
		device.drag(360, 400, 360, 450);
		assertEquals(1, scene.rowRectangleBrickCurrent);

		device.drag(360, 400, 360, 520);
		device.waitSeconds(0.6f);
		// the T, turned once, lies on the floor at the wall, and a new piece stands at the top
		assertNotNull(scene.matrixItem[17][1]);
		assertNotNull(scene.matrixItem[18][0]);
		assertNotNull(scene.matrixItem[18][1]);
		assertNotNull(scene.matrixItem[19][1]);
		// Once the T has landed, the next piece stands at row 0, column 5.
		assertEquals(0, scene.rowRectangleBrickCurrent);
		assertEquals(5, scene.colRectangleBrickCurrent);
	}

	@Test
	public void landingClearsFullRowsDropsTheRowsAboveAndScoresWithBonusAndCombo() {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		PlayScene scene = game.playScene;
		nextShape(scene, 1); // O
		play(device);
		nextShape(scene, 1); // and an O after it
		scene.stopLoopMoveDown();
		// Rows 18 and 19 are full except columns 5 and 6, which the O fills, and a brick at 17,0
		// must end up at 19,0. The score starts at 950, so the 200 points of the first clear pass
		// 1000.
		scene.updateScore(950);
		fill(scene, 19, 0, 4);
		fill(scene, 19, 7, 13);
		fill(scene, 18, 0, 4);
		fill(scene, 18, 7, 13);
		fill(scene, 17, 0, 0);

		device.drag(360, 400, 360, 700);
		device.waitSeconds(0.6f);
		assertTrue(device.screen().contains("Effects/txtGood.png"));
		device.waitSeconds(1);
		// two rows: 2 x 50 x 1 + 100; past 1000 the level rises and the fall speeds up
		assertEquals(1150, scene.score);
		assertEquals("1150", scene.txtScore.getText().toString());
		assertEquals("2", scene.txtLevel.getText().toString());
		// 0.9 seconds is level 2's fall delay, down from 1 second at level 1.
		assertEquals(0.9f, scene.timeDelayTimerHandler, 0.001f);
		assertNotNull(scene.matrixItem[19][0]); // the brick above has dropped two rows
		for (int j = 1; j < 14; j++) {
			assertNull(scene.matrixItem[19][j]);
			assertNull(scene.matrixItem[18][j]);
		}

		// the next landing clears one row: 1 x 50 x combo 2, with no bonus
		scene.stopLoopMoveDown();
		fill(scene, 19, 1, 4);
		fill(scene, 19, 7, 13);
		device.drag(360, 400, 360, 700);
		device.waitSeconds(1.6f);
		// 950 + 200 = 1150, then 1150 + 100 = 1250.
		assertEquals(1250, scene.score);
		assertTrue(device.screen().contains("Effects/txtCombo.png"));
		assertNotNull(scene.matrixItem[19][5]); // the O's top half, dropped one row
		assertNotNull(scene.matrixItem[19][6]);
		assertNull(scene.matrixItem[18][5]);
	}

	@Test
	public void thePreviewBecomesTheFallingPieceAndANewPreviewIsDealt() {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		PlayScene scene = game.playScene;
		play(device);
		// Shape, brick count and tile of the preview are sampled before the drop, since a landing
		// deals a new preview.
		int shape = scene.indexDefineShapeBrickForNext;
		int bricks = scene.mRectangleBrickNext.getChildCount();
		int tile = ((AnimatedSprite) scene.mRectangleBrickNext.getChildByIndex(0)).getCurrentTileIndex();

		device.drag(360, 400, 360, 520);
		device.waitSeconds(0.6f);
		assertEquals(0, scene.rowRectangleBrickCurrent);
		assertEquals(bricks, scene.mRectangleBrickCurrent.getChildCount());
		for (int i = 0; i < bricks; i++) {
			assertEquals(tile, ((AnimatedSprite) scene.mRectangleBrickCurrent.getChildByIndex(i)).getCurrentTileIndex());
		}
		// The falling piece must take the preview's shape in its first orientation, index 0.
		assertArrayEquals(DefineShapeBrick.getDefineShapeBrick(shape).get(0), scene.listDefineBrick.get(0));
		assertEquals(0, scene.indexListDefineBrick);
		assertTrue(scene.mRectangleBrickNext.getChildCount() > 0);
	}

	@Test
	public void noRoomForTheNextPieceEndsTheGameAndATopTenScoreIsSavedByName() {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		PlayScene scene = game.playScene;
		nextShape(scene, 1); // O
		play(device);
		scene.stopLoopMoveDown();
		// A non-empty board and a score of 500 are saved to slot 0 first, so the game over can be
		// seen to clear the slot.
		scene.updateScore(500);
		fill(scene, 19, 0, 0);
		new SaveGame(game).saveData(0, scene);
		assertNotNull(new SaveGame(game).loadData(0));

		blockTheSpawn(device, scene);
		assertTrue(game.isGameOver);
		assertTrue(scene.mDialogFinishClassicAndTime.isShow());
		String screen = device.screen();
		assertTrue(screen.contains("Dialog/bgScore.png at 173,404 size 375x194\n  text \"500\""));
		assertTrue(screen.contains("Dialog/bgLevel.png at 173,652 size 375x194\n  text \"1\""));
		assertTrue(screen.contains("text \"High Score\""));
		assertNull(new SaveGame(game).loadData(0));

		// Typing a name and pressing Save puts 500 into the high-score table. The table stays at
		// 10 entries, with the new one at index 8.
		device.type("Ann");
		device.press("Save");
		Database database = new Database(game);
		database.openDatabase();
		List<Score> table = database.getListHighScore();
		database.closeDatabase();
		assertEquals("Ann", table.get(8).getName()); // between 600 and 400
		assertEquals(500, table.get(8).getScore());
		assertEquals(10, table.size());

		// Try Again finishes the old activity and starts a fresh one at score 0.
		device.tap(360, 944); // Try Again
		device.waitSeconds(4);
		PlayGame again = (PlayGame) device.getActivity();
		assertNotSame(game, again);
		assertTrue(game.isFinishing());
		assertEquals(0, again.playScene.score);
		assertFalse(again.isGameOver);
	}

	@Test
	public void playFollowsTheMenusSoundAndMusicSettingsAndMoreOpensTheStore() {
		Device device = Device.start();
		device.waitSeconds(5);
		// Sound and music are switched off on the menu, and the game reads those settings: after a
		// turn and a drop there is no music and each listed effect has a play count of 0.
		device.tap(284, 863); // sound off
		device.tap(132, 863); // music off
		PlayGame game = openClassic(device);
		play(device);
		device.tap(360, 700); // a turn, silent
		device.drag(360, 400, 360, 700);
		device.waitSeconds(1);
		ManagerPlaySound sounds = game.mManagerPlaySound;
		assertFalse(sounds.musicPlay.isPlaying());
		for (Sound sound : new Sound[] { sounds.clickButton, sounds.brickAdd, sounds.brickMove, sounds.brickRota,
				sounds.btnPlay }) {
			assertEquals(0, sound.getPlayCount());
		}

		// More in the game's top bar sends the developer store search, the only intent to leave
		// the app in this test.
		device.tap(118, 140); // More
		device.waitSeconds(0.5f);
		List<Intent> leaving = device.getIntentsLeavingTheApp();
		assertEquals(1, leaving.size());
		assertTrue(leaving.get(0).getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void captureScreenWritesThePictureOfTheScreen() throws Exception {
		Device device = Device.start();
		PlayGame game = openClassic(device);
		final boolean[] called = new boolean[2];
		// captureScreen takes two callbacks, and after a short wait only the first has run. The
		// written file on external storage must decode as a 720 by 1280 PNG; inJustDecodeBounds
		// reads only its header, so no bitmap is built.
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
