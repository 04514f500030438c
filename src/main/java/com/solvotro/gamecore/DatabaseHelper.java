/*
 * Keeps a one-row SQLite table with a launch count and a 0/1 purchase flag. onCreate seeds the row
 * with zeros, each getter reads one column through readStatus, and UpdatePurchsedStatus rewrites
 * both columns together.
 */
package com.solvotro.gamecore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of one row: how often the game was launched and whether it was purchased (0 or 1).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "gamestatus.db";
	static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE status (playcount INTEGER NOT NULL, purchased INTEGER NOT NULL)");
		db.execSQL("INSERT INTO status (playcount, purchased) VALUES (0, 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean getPurchsed() {
		// Any stored value other than 1 reads as not purchased.
		return readStatus("purchased") == 1;
	}

	public int getPlayCount() {
		return readStatus("playcount");
	}

	int readStatus(String column) {
		Cursor cursor = getReadableDatabase().query("status", new String[] { column },
				null, null, null, null, null);
		try {
			// An empty table yields 0, so the getters then report zero launches and no purchase.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void UpdatePurchsedStatus(int playCount, int purchased) {
		// With no WHERE clause every row changes, which here is the single seeded row.
		getWritableDatabase().execSQL("UPDATE status SET playcount = ?, purchased = ?",
				new Object[] { playCount, purchased });
	}
}
