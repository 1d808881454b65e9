/*
 * Checks PlayScene's board rules directly. Each test gets a fresh device and a classic game that
 * is loaded but not started, so no piece falls while the test sets fields and places bricks. piece
 * overwrites the falling piece's shape list, orientation and box position, which the move and turn
 * checks read, and createItemWithMap places single bricks by pixel position and cell. Star tiers,
 * level tiers, row clearing, saving and the shape tables are each checked with worked numbers.
 */
package com.privoza.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import base.libs.myinterface.IClose;

import com.privoza.database.DataSaveGame;
import com.privoza.database.SaveGame;

import host.Device;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the board, on a classic game loaded from the menu and set up directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySceneTest {
	Device device;
	PlayScene scene;

	@Before
	public void loadAGame() {
		Config.isTouch = true;
		device = Device.start();
		scene = PlayGameTest.openClassic(device).playScene;
	}

	/** The piece: shape, orientation and the board cell of its box's top left. */
	void piece(int shape, int orientation, int row, int column) {
		scene.listDefineBrick = DefineShapeBrick.getDefineShapeBrick(shape);
		scene.indexListDefineBrick = orientation;
		scene.rowRectangleBrickCurrent = row;
		scene.colRectangleBrickCurrent = column;
	}

	/**
	 * A tier's total time is split into fifths: up to two fifths gives 3 stars, up to three fifths
	 * 2, and more gives 1. For levels 1-8 that is 192 = 2 x 96 and 288 = 3 x 96; for levels 9-16,
	 * fifths of 144, 288 and 432; for levels 17-24, fifths of 216, 432 and 648.
	 */
	@Test
	public void starsFollowTheTimeAgainstTheLevelsTier() {
		// levels 1-8: 480 s, fifths of 96 s
		assertEquals(3, scene.getStarByTime(8, 192));
		assertEquals(2, scene.getStarByTime(8, 193));
		assertEquals(2, scene.getStarByTime(1, 288));
		assertEquals(1, scene.getStarByTime(1, 289));
		// levels 9-16: 720 s
		assertEquals(3, scene.getStarByTime(9, 288));
		assertEquals(2, scene.getStarByTime(16, 432));
		assertEquals(1, scene.getStarByTime(16, 433));
		// levels 17-24: 1080 s
		assertEquals(3, scene.getStarByTime(17, 432));
		assertEquals(2, scene.getStarByTime(24, 648));
		assertEquals(1, scene.getStarByTime(24, 649));
	}

	@Test
	public void levelTiersSetTheLevelAndTheFallSpeedUntilLevelEight() {
		// LEVEL is static, so it is set to 1 first; a score of exactly 1000 stays at level 1 with
		// a 1 second delay.
		PlayScene.LEVEL = 1;
		scene.updateLevelTypeClassic(1000);
		assertEquals(1, PlayScene.LEVEL);
		assertEquals(1f, scene.timeDelayTimerHandler, 0.001f);
		// Each row holds the first score of a tier, the level it gives and the fall delay in
		// milliseconds, which is divided by 1000 to compare with the delay in seconds: 1001 gives
		// level 2 and 0.9 s, and 30001 gives level 8 and 0.2 s. A lower score after level 8 leaves
		// both unchanged.
		int[][] tiers = { { 1001, 2, 900 }, { 2001, 3, 800 }, { 5001, 4, 700 }, { 9001, 5, 600 }, { 15001, 6, 500 },
				{ 20001, 7, 400 }, { 30001, 8, 200 } };
		for (int[] tier : tiers) {
			scene.updateLevelTypeClassic(tier[0]);
			assertEquals(tier[1], PlayScene.LEVEL);
			assertEquals("" + tier[1], scene.txtLevel.getText().toString());
			assertEquals(tier[2] / 1000f, scene.timeDelayTimerHandler, 0.001f);
		}
		// level 8 is final
		scene.updateLevelTypeClassic(1500);
		assertEquals(8, PlayScene.LEVEL);
		assertEquals(0.2f, scene.timeDelayTimerHandler, 0.001f);
	}

	@Test
	public void movesAndTurnsStopAtTheWallsTheFloorAndBricks() {
		piece(2, 1, 10, 0); // T "01","11","01" at the left wall
		assertFalse(scene.isMoveX(-1, 0));
		assertTrue(scene.isMoveX(0, 1));
		assertTrue(scene.isRotateRectangleBrick());
		assertTrue(scene.isMoveNext());
		// The T covers cells 10,1; 11,0; 11,1 and 12,1, so a brick at 11,2 sits just right of its
		// middle row and blocks a move to the right.
		scene.createItemWithMap(2 * 48, 11 * 48, 11, 2, 3);
		assertFalse(scene.isMoveX(0, 1));
		assertFalse(scene.isRotateRectangleBrick()); // "010","111" would take the brick's cell
		// A brick at 12,0 lies under the T's cell 11,0, so the piece can no longer move down.
		scene.createItemWithMap(0, 12 * 48, 12, 0, 3);
		assertFalse(scene.isMoveNext());

		piece(0, 1, 5, 13); // I upright at the right wall
		assertFalse(scene.isMoveX(0, 1));
		assertTrue(scene.isMoveX(-1, 0));
		assertFalse(scene.isRotateRectangleBrick()); // lying down would pass the wall
		piece(0, 0, 17, 3); // I lying near the floor
		assertFalse(scene.isRotateRectangleBrick()); // standing up would pass the floor
		assertTrue(scene.isMoveNext());
		piece(0, 0, 19, 3);
		assertFalse(scene.isMoveNext());
	}

	@Test
	public void fullRowsClearAndEachRowAboveDropsByTheClearedRowsUnderIt() {
		for (int j = 0; j < 14; j++) {
			scene.createItemWithMap(j * 48, 15 * 48, 15, j, 3);
			scene.createItemWithMap(j * 48, 18 * 48, 18, j, 3);
		}
		scene.createItemWithMap(3 * 48, 17 * 48, 17, 3, 4);
		scene.createItemWithMap(4 * 48, 10 * 48, 10, 4, 5);
		scene.createItemWithMap(5 * 48, 19 * 48, 19, 5, 1);
		// Rows 15 and 18 are full. The lone bricks test the drop: the one in row 17 has one
		// cleared row below it and moves to 18, the one in row 10 has two and moves to 12, and the
		// one in row 19 has none and stays.
		ArrayList<Integer> full = scene.getListRowDeleted();
		assertEquals(2, full.size());
		assertTrue(full.contains(15) && full.contains(18));

		final boolean[] done = new boolean[1];
		scene.deleteListRow(new IClose() {
			@Override
			public void onClose() {
				done[0] = true;
			}
		});
		// The clear runs as an animation, and the IClose callback fires after it ends; 1.5 seconds
		// covers it here.
		device.waitSeconds(1.5f);
		assertTrue(done[0]);
		assertEquals(4, scene.matrixItem[18][3].getCurrentTileIndex());
		assertEquals(5, scene.matrixItem[12][4].getCurrentTileIndex());
		assertEquals(1, scene.matrixItem[19][5].getCurrentTileIndex());
		// The moved sprite's y follows its new row: 18 x 48 = 864.
		assertEquals(18 * 48, scene.matrixItem[18][3].getY(), 0.01f);
		assertNull(scene.matrixItem[17][3]);
		assertNull(scene.matrixItem[10][4]);
		int bricks = 0;
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 14; j++) {
				bricks += scene.matrixItem[i][j] == null ? 0 : 1;
			}
		}
		assertEquals(3, bricks);
		// Two rows at 50 each plus the 100 bonus, counted from the fresh game's 0.
		assertEquals(2 * 50 + 100, scene.score);
	}

	@Test
	public void aSaveComesBackWholeAnEmptyBoardSavesNothingAndResetClearsIt() {
		SaveGame saveGame = new SaveGame(scene.playGame);
		// An empty board gives no save data, and saving it writes nothing to slot 1.
		assertNull(saveGame.getDataSaveGame(scene));
		saveGame.saveData(1, scene);
		assertNull(saveGame.loadData(1));

		scene.createItemWithMap(2 * 48, 19 * 48, 19, 2, 4);
		scene.score = 320;
		scene.time = 75;
		PlayScene.LEVEL = 3;
		saveGame.saveData(1, scene);
		DataSaveGame save = saveGame.loadData(1);
		assertEquals(320, save.getScore());
		assertEquals(75, save.getTime());
		assertEquals(3, save.getLevel());
		assertEquals(4, save.getMatrixItem()[19][2]);
		assertEquals(-1, save.getMatrixItem()[19][3]);
		// Slots are separate: writing slot 1 leaves slot 0 empty.
		assertNull(saveGame.loadData(0));

		// an emptied board leaves the slot as it was
		scene.matrixItem[19][2] = null;
		saveGame.saveData(1, scene);
		assertEquals(4, saveGame.loadData(1).getMatrixItem()[19][2]);

		saveGame.resetData(1);
		assertNull(saveGame.loadData(1));
	}

	@Test
	public void everyOrientationOfEveryShapeHasTheSameBrickCount() {
		// Each of shapes 0 to 8 must have a table. Summing cell values counts the bricks, and
		// every orientation must match the first; -1 means no orientation has been counted yet.
		for (int shape = 0; shape < 9; shape++) {
			ArrayList<Integer[][]> orientations = DefineShapeBrick.getDefineShapeBrick(shape);
			assertNotNull(orientations);
			int first = -1;
			for (Integer[][] matrix : orientations) {
				int bricks = 0;
				for (Integer[] row : matrix) {
					for (Integer cell : row) {
						bricks += cell;
					}
				}
				if (first == -1) {
					first = bricks;
				}
				assertEquals("shape " + shape, first, bricks);
			}
		}
	}
}
