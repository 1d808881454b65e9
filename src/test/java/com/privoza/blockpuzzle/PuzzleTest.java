/*
 * Plays puzzle mode through Device as a player would. openLevel walks the menus to a level's tile.
 * The tests then stop the move-down loop, fill cells of the 20-row, 14-column matrix directly, and
 * drag the falling single block into the one gap left. Outcomes are read from Device.screen() and
 * from stored rows through a fresh Database. The last test loads all 24 maps into one scene
 * without playing.
 */
package com.privoza.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privoza.database.DataItemLevel;
import com.privoza.database.Database;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Puzzle levels from the menu's grid, and the 24 level maps.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/**
	 * Config.isTouch is static and can keep a value from an earlier test, so it is set before each
	 * one; all input in these tests is touches.
	 */
	@Before
	public void freshStatics() {
		Config.isTouch = true;
	}

	/** Play, Puzzle and the level's tile on the grid (four a row); returns the loaded game. */
	static PlayGame openLevel(Device device, int level) {
		device.waitSeconds(5);
		device.tap(360, 435); // Play
		device.waitSeconds(1);
		device.tap(360, 667); // Puzzle
		device.waitSeconds(1);
		// Tiles run four a row, 179 apart across and 164 down, starting at (91, 248). Level 6: (6
		// - 1) % 4 = 1 gives x = 270 and (6 - 1) / 4 = 1 gives y = 412; level 24 gives (628,
		// 1068).
		device.tap(91 + (level - 1) % 4 * 179, 248 + (level - 1) / 4 * 164);
		device.waitSeconds(4);
		return (PlayGame) device.getActivity();
	}

	/**
	 * Reads one level through its own open and close, so it sees what was written to storage; a
	 * level with no row reads as null.
	 */
	static DataItemLevel stored(Context context, int level) {
		Database database = new Database(context);
		database.openDatabase();
		DataItemLevel item = database.getDataItemLevelByLevel(level);
		database.closeDatabase();
		return item;
	}

	/** Fills the row's empty cells but the given column. */
	static void fillBut(PlayScene scene, int row, int gap) {
		// A gap of -1 matches no column, so the whole row is filled; cells that already hold a
		// brick are kept.
		for (int j = 0; j < 14; j++) {
			if (j != gap && scene.matrixItem[row][j] == null) {
				PlayGameTest.fill(scene, row, j, j);
			}
		}
	}

	@Test
	public void clearingTheMapsBricksWinsStarsStoresThemAndOpensTheNextLevel() {
		Device device = Device.start();
		PlayGame game = openLevel(device, 1);
		PlayScene scene = game.playScene;
		assertEquals(1, PlayScene.LEVEL);
		assertEquals(3, scene.mManagerMap.TOTALBRICK_INMAP);
		assertEquals(6, scene.matrixItem[19][6].getCurrentTileIndex());
		PlayGameTest.nextShape(scene, 7); // a single block
		PlayGameTest.play(device);
		device.waitSeconds(2);
		assertTrue(scene.time >= 2);
		scene.stopLoopMoveDown();
		fillBut(scene, 19, 5);

		// A drag of 120 units down becomes 12 moves of 10, with a frame after each. The test
		// expects this to land the block in column 5, completing row 19 and clearing the map's
		// three bricks.
		device.drag(360, 400, 360, 520);
		device.waitSeconds(1.5f);
		assertEquals(0, scene.mManagerMap.TOTALBRICK_INMAP);
		device.waitSeconds(3);
		assertTrue(scene.mDialogFinishPuzzle.isShow());
		String screen = device.screen();
		assertTrue(screen.contains("Dialog/txt_cleared.png"));
		assertTrue(screen.contains("Effects/star.png"));
		assertTrue(screen.contains("Dialog/btnNext.png at 186,891"));
		// A win stores three stars and opens only the next level; lock 1 means open, as level 1
		// has in a new database.
		DataItemLevel first = stored(game, 1);
		assertEquals(3, first.getStar());
		assertEquals(1, first.getLock());
		assertEquals(1, stored(game, 2).getLock());
		assertEquals(0, stored(game, 3).getLock());

		device.tap(360, 944); // Next
		device.waitSeconds(4);
		PlayGame next = (PlayGame) device.getActivity();
		// Next opens a new PlayGame, and the static PlayScene.LEVEL moves to 2, whose map has five
		// bricks.
		assertNotSame(game, next);
		assertEquals(2, PlayScene.LEVEL);
		assertEquals(5, next.playScene.mManagerMap.TOTALBRICK_INMAP);
	}

	@Test
	public void aPieceWithNoRoomLosesWithoutStarsAndTryAgainReplaysTheLevel() {
		Device device = Device.start();
		PlayGame game = openLevel(device, 1);
		PlayScene scene = game.playScene;
		PlayGameTest.play(device);
		PlayGameTest.blockTheSpawn(device, scene);
		assertTrue(game.isGameOver);
		assertTrue(scene.mDialogFinishPuzzle.isShow());
		String screen = device.screen();
		assertTrue(screen.contains("Dialog/txt_finish.png"));
		assertTrue(screen.contains("Dialog/btnTryAgain.png at 186,891"));
		assertFalse(screen.contains("Dialog/star_clear.png tile 0"));
		assertEquals(0, stored(game, 1).getStar());
		assertEquals(0, stored(game, 2).getLock());

		device.tap(360, 944); // Try Again
		device.waitSeconds(4);
		PlayGame again = (PlayGame) device.getActivity();
		assertNotSame(game, again);
		assertEquals(1, PlayScene.LEVEL);
		assertEquals(3, again.playScene.mManagerMap.TOTALBRICK_INMAP);
	}

	@Test
	public void theLastLevelWonShowsItsOwnEndingWithMenu() {
		Database database = new Database(RuntimeEnvironment.getApplication());
		database.openDatabase();
		// Arguments are level, star, lock, so level 24 becomes open with no stars and its tile at
		// (628, 1068) can be played.
		database.updateItemLevel(new DataItemLevel(24, 0, 1));
		database.closeDatabase();
		Device device = Device.start();
		PlayScene scene = openLevel(device, 24).playScene;
		assertEquals(24, PlayScene.LEVEL);
		PlayGameTest.nextShape(scene, 7);
		PlayGameTest.play(device);
		scene.stopLoopMoveDown();
		// the map's six rows: the five lower ones full, the top one open where the block falls
		for (int i = 15; i < 20; i++) {
			fillBut(scene, i, -1);
		}
		fillBut(scene, 14, 5);

		device.drag(360, 400, 360, 520);
		device.waitSeconds(6);
		String screen = device.screen();
		assertTrue(screen.contains("Dialog/title_txtWin.png"));
		assertTrue(screen.contains("Dialog/textWin.png"));
		assertTrue(screen.contains("Dialog/btn_menu.png at 186,891"));
		assertFalse(screen.contains("Dialog/btnNext.png at 186,891"));

		device.tap(360, 944); // Menu
		device.waitSeconds(1);
		assertTrue(device.getActivity() instanceof MenuGame);
	}

	@Test
	public void everyMapLoadsItsBricksInOpenColumnsAndNoFullRowMoreEachLevel() {
		Device device = Device.start();
		// One scene serves every map: iniMatrixItem resets its matrix before each ManagerMap loads
		// into it, so each count covers one map.
		PlayScene scene = PlayGameTest.openClassic(device).playScene;
		int previous = 0;
		for (int level = 1; level <= 24; level++) {
			scene.iniMatrixItem();
			ManagerMap map = new ManagerMap(scene.playGame, scene);
			map.loadMap("Level/level_" + level + ".tmx");
			int bricks = 0;
			for (int i = 0; i < 20; i++) {
				int inRow = 0;
				for (int j = 0; j < 14; j++) {
					if (scene.matrixItem[i][j] != null) {
						assertEquals(6, scene.matrixItem[i][j].getCurrentTileIndex());
						// Cells are 48 units square; a brick at row 19, column 6 sits at (288,
						// 912).
						assertEquals(j * 48, scene.matrixItem[i][j].getX(), 0.01f);
						assertEquals(i * 48, scene.matrixItem[i][j].getY(), 0.01f);
						// a brick stands on the floor or on another brick, so every gap is open from above
						assertTrue(i == 19 || scene.matrixItem[i + 1][j] != null);
						inRow++;
					}
				}
				// Each row must have fewer than 14 bricks, so no row starts complete.
				assertTrue("level " + level + " row " + i, inRow < 14);
				bricks += inRow;
			}
			assertEquals(bricks, map.TOTALBRICK_INMAP);
			assertTrue(bricks > previous);
			previous = bricks;
		}
	}
}
