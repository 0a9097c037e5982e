/*
 * Defines the app's local SQLite schema: five tables for friends, chat messages, order-linked chat
 * messages, groups and saved locations, each with an autoincrement _id and a uid column.
 * SQLiteOpenHelper calls onCreate the first time the database file is opened. It calls onUpgrade
 * when DB_VERSION is higher than the version stored in the file, and an upgrade throws away every
 * stored row before rebuilding the tables.
 */
package com.dalmelix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMDBHelper extends SQLiteOpenHelper {
	private static final String DB_FILENAME = "dalmelix.db";
	/**
	 * Raising this value makes the next open run onUpgrade, wiping all data. The stored version
	 * must not exceed it, since the default downgrade handling of SQLiteOpenHelper throws.
	 */
	private static final int DB_VERSION = 1;
	public IMDBHelper(Context context) {
		// A null cursor factory makes queries return the default SQLite cursor.
		super(context, DB_FILENAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns are declared varchar, but SQLite only uses this as a type affinity, so lengths
		// are not enforced.
		db.execSQL("create table friend_table"
				+ "(_id integer primary key autoincrement, "
				+ "f_uid varchar, u_name varchar, avatar varchar, " 
				+ "uid varchar)");
		db.execSQL("create table talk_table"
				+ "(_id integer primary key autoincrement, "
				+ "talk_id varchar, grp_chat_id varchar, title varchar, "
				+ "f_uid varchar, avatar varchar, u_name varchar, "
				+ "text varchar, img_url varchar, voice_url varchar, "
				+ "time datetime, uid varchar, userflag integer, "
				+ "sendflag integer, readflag integer, uuid varchar)");
		// Has the same columns as talk_table plus order_id, so one column name set fits both chat
		// tables.
		db.execSQL("create table ld_talk_table"
				+ "(_id integer primary key autoincrement, "
				+ "talk_id varchar, order_id varchar, grp_chat_id varchar, "
				+ "title varchar, f_uid varchar, avatar varchar, u_name varchar, "
				+ "text varchar, img_url varchar, voice_url varchar, "
				+ "time datetime, uid varchar, userflag integer, "
				+ "sendflag integer, readflag integer, uuid varchar)");
		db.execSQL("create table grp_table"
				+ "(_id integer primary key autoincrement, "
				+ "grp_chat_id varchar, title varchar, avatar varchar, "
				+ "u_name varchar, uid varchar)");
		// Latitude and longitude are kept as text, so callers must parse them before doing any
		// arithmetic.
		db.execSQL("create table my_location"
				+ "(_id integer primary key autoincrement, "
				+ "remarks varchar, addr varchar, addr_detail varchar, "
				+ "latitude varchar, longitude varchar, uid varchar)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table that onCreate makes is dropped here first, so onCreate can recreate them
		// at upgrade time.
		db.execSQL("DROP TABLE IF EXISTS friend_table");
		db.execSQL("DROP TABLE IF EXISTS talk_table");
		db.execSQL("DROP TABLE IF EXISTS ld_talk_table");
		db.execSQL("DROP TABLE IF EXISTS grp_table");
		db.execSQL("DROP TABLE IF EXISTS my_location");
		onCreate(db);
	}
}
