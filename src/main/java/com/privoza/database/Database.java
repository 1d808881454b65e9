/*
 * Stores level progress and a top-ten score list in one SQLite file, through one writable handle
 * kept in mSQLiteDatabase. openDatabase must run before any other method, since they all use that
 * handle; once closeDatabase runs, the isOpen checks turn writes into no-ops and reads into empty
 * lists, null or -1. Default rows are seeded only right after the tables are created, because
 * onCreate clears the two flags the seeding methods check.
 */
package com.privoza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper
{
	private static final int VERSION = 1;
	private static final String NAME_DB = "brickgame.db";
	private SQLiteDatabase mSQLiteDatabase = null;
	public Database(Context context)
	{
		super(context, NAME_DB, null, VERSION);
	}

	/**
	 * Runs only while the database file is being created, inside the first getWritableDatabase
	 * call. Clearing both flags here is what lets openDatabase seed the defaults once; on later
	 * launches the fields keep their initial true and seeding is skipped.
	 */
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(sqlTABLE_SCORE);
		db.execSQL(sqlTABLE_ITEMLEVEL);

		isAddDataDefault = false;
		addDataDefault = false;
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// A version change drops all level progress and scores.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMLEVEL);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);

		// Recreating the tables also clears the seeding flags, so the next openDatabase seeds the
		// defaults again.
		onCreate(db);
		Log.e("", "Database onUpgrade");
	}

	public void openDatabase()
	{
		// Creation or upgrade happens inside this call, so the flags are already settled when the
		// two seeding calls below check them.
		mSQLiteDatabase = getWritableDatabase();
		addDataDefault();
		addDataDefault_SCORE();
	}

	boolean isAddDataDefault = true;

	/**
	 * Level 1 gets STAR 0 and ISLOCK 1; levels 2 to 24 get STAR 0 and ISLOCK 0. The flag is set
	 * first so a second call on the same instance inserts nothing.
	 */
	public void addDataDefault()
	{
		if (!isAddDataDefault)
		{
			isAddDataDefault = true;
			addItemLevel(new DataItemLevel(1, 0, 1));
			for (int i = 1; i < totalItamLevel; i++)
			{
				addItemLevel(new DataItemLevel(i + 1, 0, 0));
			}
		}
	}

	/**
	 * After this, isOpen on the shared handle is false.
	 */
	public void closeDatabase()
	{
		close();
	}

	public void execSQL(String sql)
	{
		mSQLiteDatabase.execSQL(sql);
	}

	public Cursor getCursorQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
	{
		return mSQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	// =================================TABLE_ITEMLEVEL==============================
	public final String TABLE_ITEMLEVEL = "TABLE_ITEMLEVEL"; // Table name
	public final String ID = "ID"; // id level
	public final String LEVEL = "LEVEL"; // level
	public final String STAR = "STAR"; // star level
	public final String ISLOCK = "ISLOCK"; // is lock level

	int totalItamLevel = 24;

	public boolean addDataDefault = true;

	/**
	 * ID is left out so SQLite assigns it; nothing here stops two rows from sharing a LEVEL.
	 */
	public void addItemLevel(DataItemLevel mDataItemLevel)
	{
		if (mSQLiteDatabase.isOpen())
		{
			ContentValues cv = new ContentValues();
			cv.put(LEVEL, mDataItemLevel.getLevel()); // level
			cv.put(STAR, mDataItemLevel.getStar()); // star level
			cv.put(ISLOCK, mDataItemLevel.getLock()); // is lock level

			mSQLiteDatabase.insert(TABLE_ITEMLEVEL, null, cv);
		}
	}

	/**
	 * Rows are matched by LEVEL, not ID, and every row with that level is updated; the level
	 * number itself never changes.
	 */
	public void updateItemLevel(DataItemLevel mDataItemLevel)
	{
		if (mSQLiteDatabase.isOpen())
		{
			ContentValues cv = new ContentValues();
			cv.put(STAR, mDataItemLevel.getStar()); // star level
			cv.put(ISLOCK, mDataItemLevel.getLock()); // level is lock

			mSQLiteDatabase.update(TABLE_ITEMLEVEL, cv, "LEVEL=" + mDataItemLevel.getLevel(), null);
		}
	}

	public ArrayList<DataItemLevel> getListItemLevel()
	{
		ArrayList<DataItemLevel> listData = new ArrayList<DataItemLevel>();
		if (mSQLiteDatabase.isOpen())
		{
			int sLevel;
			int sStarLevel;
			int intIsLock;

			Cursor mCursor = getCursorQuery(TABLE_ITEMLEVEL, null, null, null, null, null, LEVEL);
			while (mCursor.moveToNext())
			{
				sLevel = mCursor.getInt(mCursor.getColumnIndex(LEVEL));
				sStarLevel = mCursor.getInt(mCursor.getColumnIndex(STAR));
				intIsLock = mCursor.getInt(mCursor.getColumnIndex(ISLOCK));

				listData.add(new DataItemLevel(sLevel, sStarLevel, intIsLock));
			}
			mCursor.close();
		}
		return listData;
	}

	/**
	 * Returns null when closed or when no row has that level; if several rows share it, the loop
	 * keeps the last one read.
	 */
	public DataItemLevel getDataItemLevelByLevel(int keyLevel)
	{
		DataItemLevel mDataItemLevel = null;
		if (mSQLiteDatabase.isOpen())
		{
			int sLevel;
			int sStarLevel;
			int intIsLock;

			Cursor mCursor = getCursorQuery(TABLE_ITEMLEVEL, null, LEVEL + "=" + keyLevel, null, null, null, LEVEL);

			while (mCursor.moveToNext())
			{
				sLevel = mCursor.getInt(mCursor.getColumnIndex(LEVEL));
				sStarLevel = mCursor.getInt(mCursor.getColumnIndex(STAR));
				intIsLock = mCursor.getInt(mCursor.getColumnIndex(ISLOCK));

				mDataItemLevel = new DataItemLevel(sLevel, sStarLevel, intIsLock);
			}

			mCursor.close();
		}
		return mDataItemLevel;
	}

	// sqlTABLE_ITEMLEVEL
	private final String sqlTABLE_ITEMLEVEL = "CREATE TABLE " + TABLE_ITEMLEVEL + " ( "
			+ ID + " INTEGER PRIMARY KEY ," // id level
			+ LEVEL + " INTEGER NOT NULL," // level
			+ STAR + " INTEGER NOT NULL," // star level
			+ ISLOCK + " INTEGER NOT NULL);"; // is lock level

	public void logList()
	{
		ArrayList<DataItemLevel> listData = getListItemLevel();
		DataItemLevel mDataItemLevel;
		for (int i = 0; i < listData.size(); i++)
		{
			mDataItemLevel = listData.get(i);
			Log.e("", "Level " + mDataItemLevel.getLevel() + " - Star = " + mDataItemLevel.getStar() + " - IsLock = " + mDataItemLevel.getLock());
		}
	}

	// =================================TABLE_ITEMLEVEL==============================
	// =======================================User======================================
	public static int totalTop = 10;
	public final String TABLE_SCORE = "TABLE_SCORE";
	public final String IDSCORE = "ID";
	public final String NAME = "NAME";
	public final String SCORE = "SCORE";

	private final String sqlTABLE_SCORE = "CREATE TABLE " + TABLE_SCORE + " ( "
			+ IDSCORE + " INTEGER PRIMARY KEY ,"
			+ NAME + " TEXT NOT NULL,"
			+ SCORE + " INTEGER NOT NULL"
			+ ")";

	/**
	 * A -10 from checkIsInsert means the table still has room, so a new row is inserted; any other
	 * value, -1 included, goes to updateSCORE as the target ID.
	 */
	public void addHighScore(Score mScore)
	{
		if (mSQLiteDatabase.isOpen())
		{
			int id = checkIsInsert(mScore);
			if (id == -10)// add
			{
				ContentValues cv = new ContentValues();
				cv.put(NAME, mScore.getName());
				cv.put(SCORE, mScore.getScore());
				mSQLiteDatabase.insert(TABLE_SCORE, null, cv);
			} else
			{
				updateSCORE(mScore, id); // update
			}
		}
	}

	private void updateSCORE(Score mScore, int id)
	{
		if (mSQLiteDatabase.isOpen())
		{
			ContentValues cv = new ContentValues();
			cv.put(NAME, mScore.getName());
			cv.put(SCORE, mScore.getScore());
			mSQLiteDatabase.update(TABLE_SCORE, cv, "ID=" + id, null);
		}
	}

	/**
	 * With fewer than totalTop rows it returns -10. Otherwise the last row of the descending query
	 * holds the lowest score, and its ID is returned only when the new score is strictly greater,
	 * so the table stays at totalTop rows. Example: if the lowest of ten rows is 200, a score of
	 * 250 returns that row's ID, and 200 returns -1.
	 */
	public int checkIsInsert(Score mScore)
	{
		int id = -1;
		if (mSQLiteDatabase.isOpen())
		{
			int minScore;
			Cursor mCursor = getCursorQuery(TABLE_SCORE, null, null, null, null, null, SCORE + " DESC");
			if (mCursor.getCount() < totalTop)
			{
				// insert
				mCursor.close();
				return -10;
			}
			mCursor.moveToLast();
			minScore = mCursor.getInt(mCursor.getColumnIndex(SCORE));
			id = mCursor.getInt(mCursor.getColumnIndex(IDSCORE));
			if (mScore.getScore() > minScore)
			{
				mCursor.close();
				return id;// update
			}
			mCursor.close();
		}
		return -1;
	}

	public ArrayList<Score> getListHighScore()
	{
		ArrayList<Score> listData = new ArrayList<Score>();
		if (mSQLiteDatabase.isOpen())
		{
			String name;

			int score;

			Cursor mCursor = getCursorQuery(TABLE_SCORE, null, null, null, null, null, SCORE + " DESC");
			while (mCursor.moveToNext())
			{

				score = mCursor.getInt(mCursor.getColumnIndex(SCORE));
				name = mCursor.getString(mCursor.getColumnIndex(NAME));

				listData.add(new Score(name, score));
			}
			mCursor.close();
		}
		return listData;
	}

	/**
	 * Scores are (i + 1) * 200, from 200 for the first name to 2000 for the tenth. The table
	 * starts empty, so checkIsInsert returns -10 for all ten and each is inserted. The loop reads
	 * totalTop names, so the list needs at least that many.
	 */
	public void addDataDefault_SCORE()
	{
		if (!addDataDefault)
		{
			addDataDefault = true;
			ArrayList<String> mNameDefault = new ArrayList<String>();
			mNameDefault.add("Michael Martin");
			mNameDefault.add("Madison Evans");
			mNameDefault.add("Roronoa Zoro");
			mNameDefault.add("Eva Valikie");
			mNameDefault.add("Martha Cami");
			mNameDefault.add("Sophie Ryna");
			mNameDefault.add("Wade Justin");
			mNameDefault.add("Victor Bob");
			mNameDefault.add("Donald Bob");
			mNameDefault.add("Emily Lalle");
			for (int i = 0; i < totalTop; i++)
			{
				addHighScore(new Score(mNameDefault.get(i), (i + 1) * 200));
			}
		}
	}

	public void logHighScore()
	{
		ArrayList<Score> listData = getListHighScore();
		Score mClassScore;
		for (int i = 0; i < listData.size(); i++)
		{
			mClassScore = listData.get(i);
			Log.e("logHighScore", "Name " + mClassScore.getName() + " ----- score = " + mClassScore.getScore());
		}
	}

	// =======================================User======================================
}
