/*
 * Checks what Database seeds on first open and how its level and high-score methods change that
 * data. Each test opens a Database on the Robolectric application before it runs and closes it
 * after. Results are read back through the same object.
 */
package com.privoza.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private Database database;

	@Before
	public void open() {
		database = new Database(RuntimeEnvironment.getApplication());
		database.openDatabase();
	}

	@After
	public void close() {
		database.closeDatabase();
	}

	@Test
	public void aNewDatabaseHasTwentyFourLevelsWithTheFirstOpenAndTenScores() {
		List<DataItemLevel> levels = database.getListItemLevel();
		assertEquals(24, levels.size());
		for (int i = 0; i < levels.size(); i++) {
			assertEquals(i + 1, levels.get(i).getLevel());
			assertEquals(0, levels.get(i).getStar());
			assertEquals(i == 0 ? 1 : 0, levels.get(i).getLock());
		}
		List<Score> scores = database.getListHighScore();
		assertEquals(10, scores.size());
		assertEquals("Emily Lalle", scores.get(0).getName());
		assertEquals(2000, scores.get(0).getScore());
		assertEquals(200, scores.get(9).getScore());

		// opening again does not seed twice
		database.closeDatabase();
		// A second helper on the same file finds the seeded rows and adds none, so the counts stay
		// at 24 and 10.
		database = new Database(RuntimeEnvironment.getApplication());
		database.openDatabase();
		assertEquals(24, database.getListItemLevel().size());
		assertEquals(10, database.getListHighScore().size());

		// a fresh install, closed and opened again on the same helper, still has 24 levels
		database.closeDatabase();
		// With the file deleted, the next open seeds again; closing and reopening that same helper
		// must neither lose nor repeat the 24 levels.
		RuntimeEnvironment.getApplication().deleteDatabase("brickgame.db");
		database.openDatabase();
		database.closeDatabase();
		database.openDatabase();
		assertEquals(24, database.getListItemLevel().size());
	}

	@Test
	public void checkIsInsertAddsBelowTenReplacesTheLowestAndRefusesATie() {
		// A score above the lowest entry returns that entry's row id, here the 200 row. A score
		// equal to the lowest returns -1. Once one row is deleted, leaving nine, a score of 1 gets
		// -10.
		int lowestId = database.checkIsInsert(new Score("a", 201));
		assertEquals(200, scoreOfId(lowestId));
		assertEquals(-1, database.checkIsInsert(new Score("a", 200)));

		database.getWritableDatabase().delete("TABLE_SCORE", "ID = ?", new String[] { String.valueOf(lowestId) });
		assertEquals(-10, database.checkIsInsert(new Score("a", 1)));
	}

	@Test
	public void addHighScoreReplacesTheLowestAndTakesItsRank() {
		// The score of 1500 lands fourth, pushing the seeded 1400 to fifth, and the 200 row drops
		// out. Then 400 only ties the new lowest, so it is refused and the seeded 400 keeps last
		// place.
		database.addHighScore(new Score("Player", 1500));
		database.addHighScore(new Score("Tie", 400));

		List<Score> scores = database.getListHighScore();
		assertEquals(10, scores.size());
		assertEquals("Player", scores.get(3).getName());
		assertEquals(1400, scores.get(4).getScore());
		assertEquals(400, scores.get(9).getScore());
		assertEquals("Madison Evans", scores.get(9).getName());
	}

	private int scoreOfId(int id) {
		android.database.Cursor cursor = database.getCursorQuery("TABLE_SCORE", null, "ID = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		int score = cursor.getInt(cursor.getColumnIndex("SCORE"));
		cursor.close();
		return score;
	}

	@Test
	public void updateItemLevelChangesThatLevelOnlyAndAMissingLevelReadsAsNull() {
		database.updateItemLevel(new DataItemLevel(5, 2, 1));
		DataItemLevel fifth = database.getDataItemLevelByLevel(5);
		assertEquals(5, fifth.getLevel());
		assertEquals(2, fifth.getStar());
		assertEquals(1, fifth.getLock());
		assertEquals(0, database.getDataItemLevelByLevel(4).getLock());
		assertEquals(0, database.getDataItemLevelByLevel(6).getLock());
		assertNull(database.getDataItemLevelByLevel(25));
	}
}
