/*
 * Wraps one shared SQLite database, obtained through IMDBHelper, with read and write helpers for
 * chat messages (talk_table and ld_talk_table), friends, chat groups and saved locations
 * (my_location). Callers get the single instance from createDBAdapter, which opens a writable
 * database once and keeps it in the static dbAdapter until close clears it. Every method then
 * works through that one db handle, and queries copy cursor rows field by field into ChatModel,
 * FriendModel, GroupModel or LocationModel objects. Most methods catch any exception, print its
 * stack trace and return null, 0, false or nothing, so callers see failures only through those
 * values; the unread-count methods have no such guard.
 */
package com.dalmelix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalmelix.model.ChatModel;
import com.dalmelix.model.FriendModel;
import com.dalmelix.model.GroupModel;
import com.dalmelix.model.LocationModel;
import com.dalmelix.util.IMSharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作总类
 */
public class IMDBAdapter {

	private final static String TAG = IMDBAdapter.class.getSimpleName();
	/**
	 * Builds and opens the shared adapter on the first call only; later calls return the same
	 * object whatever context they pass, so the stored context is the one from the first call
	 * since startup or since the last close.
	 */
	public static IMDBAdapter createDBAdapter(Context context) {
		if (dbAdapter == null) {
			dbAdapter = new IMDBAdapter(context);
			dbAdapter.openDB();
		}

		return dbAdapter;
	}
	/**
	 * Although an instance method, it acts on the static instance: it closes the helper's database
	 * and clears dbAdapter, so the next createDBAdapter call builds and opens a fresh adapter. A
	 * second call does nothing because dbAdapter is already null.
	 */
	public void close() {
		if (dbAdapter != null) {
			dbAdapter.closeDB();
			dbAdapter = null;
		}
	}

	/**
	 * Single shared adapter; null before the first createDBAdapter call and after close.
	 */
	private static IMDBAdapter dbAdapter = null;

	/**
	 * Private so that instances come only from createDBAdapter; db stays null until openDB runs
	 * there.
	 */
	private IMDBAdapter(Context context) {
		this.mContext = context;

		mDBHelper = new IMDBHelper(mContext);
	}

	private void openDB() {
		// getWritableDatabase lets the helper create or upgrade the schema if needed; the handle
		// is kept in db for every later call.
		db = mDBHelper.getWritableDatabase();
	}
	private void closeDB() {
		// Closing the helper closes the database that db refers to, so this adapter must not be
		// used afterwards.
		mDBHelper.close();
	}

	private IMDBHelper mDBHelper;
	/**
	 * Writable handle behind every query and update; assigned only in openDB.
	 */
	private SQLiteDatabase db;

	/**
	 * Passed to IMSharedUtil to look up the current user id for location rows.
	 */
	private Context mContext;

	/**
	 * 添加聊天数据
	 * @param talk_id
	 * @param grp_chat_id
	 * @param title
	 * @param f_uid
	 * @param avatar
	 * @param u_name
	 * @param msg
	 * @param img_url
	 * @param voice_url
	 * @param time
	 * @param uid
	 * @param userflag
	 * @param sendflag
	 * @param readflag
	 * @param uuid
	 */
	public void addTalk(String talk_id, String grp_chat_id, String title,
			String f_uid, String avatar, String u_name, String msg,
			String img_url, String voice_url, String time, String uid,
			int userflag, int sendflag, int readflag, String uuid) {
		// Both values are logged at error level on every insert.
		Log.e(TAG, "----------u_name-------------->" + u_name);
		Log.e(TAG, "----------title-------------->" + title);

		try {
			// The fifteen placeholders line up with the column list in order, and msg is stored in
			// the text column. Any failure, such as a missing table, is printed and dropped, so
			// the caller cannot tell whether the row was written.
			db.execSQL(
					"insert into talk_table(talk_id, grp_chat_id, title, f_uid," +
					" avatar, u_name, text, img_url, voice_url, " +
					"time, uid, userflag, sendflag, readflag, uuid) " +
					"values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {talk_id, grp_chat_id, title, f_uid, avatar, u_name, msg,
							img_url, voice_url, time, uid, userflag, sendflag,
							readflag, uuid });

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 查找与好友的会话信息(含分页功能)
	 * @param talk_id 好友ID
	 * @param uuid 当前登录用户ID
	 * @param start 起始位置
	 * @param num 每页数据条数
	 * @return
	 */
	public ArrayList<ChatModel> queryTalkFriendAll(String talk_id, String uuid, int start, int num) {
		try {
			ArrayList<ChatModel> list = new ArrayList<ChatModel>();
			// Only one-to-one rows (grp_chat_id null) are read, oldest first. LIMIT takes num and
			// OFFSET takes start, both passed as strings: with start 20 and num 10, the rows in
			// positions 21 to 30 by time come back.
			Cursor cursor = db.rawQuery("select * from talk_table where talk_id=? and uuid=? and grp_chat_id is null order by time limit ? offset ?", new String[] { talk_id, uuid, num +"", start + "" });
			if (cursor != null) {				
				while (cursor.moveToNext()) {
					ChatModel m = new ChatModel();					
					m.setDb_id(cursor.getInt(cursor.getColumnIndex("_id")));
					m.setChat_grp_id(cursor.getString(cursor
							.getColumnIndex("grp_chat_id")));
					m.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					// The f_uid column is stored in U_id and the uid column in F_uid.
					m.setU_id(cursor.getString(cursor.getColumnIndex("f_uid")));
					m.setF_uid(cursor.getString(cursor.getColumnIndex("uid")));
					m.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					if ((m.getChat_grp_id() != null && !"".equals(m.getChat_grp_id()))) {
						m.setU_name(cursor.getString(cursor.getColumnIndex("title")));
					} else {
						m.setU_name(cursor.getString(cursor
								.getColumnIndex("u_name")));
					}
					m.setText(cursor.getString(cursor.getColumnIndex("text")));
					m.setImg_url(cursor
							.getString(cursor.getColumnIndex("img_url")));
					m.setVoice_url(cursor.getString(cursor
							.getColumnIndex("voice_url")));
					m.setTime(cursor.getString(cursor.getColumnIndex("time")));
					m.setUserflag(cursor.getInt(cursor
							.getColumnIndex("userflag")));
					m.setSendflag(cursor.getInt(cursor
							.getColumnIndex("sendflag")));
					m.setReadflag(cursor.getInt(cursor
							.getColumnIndex("readflag")));
					list.add(m);
				}
				cursor.close();
				return list;
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取与好友的会话信息总数
	 * @param talk_id 好友ID
	 * @param uuid 当前登录用户ID
	 * @return
	 */
	public int queryTalkFriendCount(String talk_id, String uuid) {
		int count = 0;
		try {
			// Uses the same filter as queryTalkFriendAll and returns the cursor's row count, which
			// gives the total needed to work out the number of pages; any error yields 0.
			Cursor cursor = db.rawQuery(
					"select * from talk_table where talk_id=? and uuid=? and grp_chat_id is null order by time ",
					new String[] { talk_id, uuid });
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
		return count;
	}
	/**
	 * 更改群聊天组名称
	 * @param grp_chat_id
	 * @param name
	 * @param uuid
	 */
	public void updateTalkGrpNameById(String grp_chat_id, String name, String uuid) {
		try {
			// Renames the stored title on every message row of the group for this uuid; grp_table
			// is changed separately by updateGrpNameById.
			db.execSQL("update talk_table set title=? where grp_chat_id=? and uuid=?", new Object[] {name, grp_chat_id, uuid});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 根据聊天人ID更改聊天数据已读状态
	 * @param talk_id
	 * @param uuid
	 */
	public void updateTalkReadById(String talk_id, String uuid) {
		try {
			// Writes readflag 1 on every row with this talk_id and uuid, which drops them from
			// queryTalkNum and queryTalkCount, since both count rows whose readflag is 0.
			db.execSQL("update talk_table set readflag=? where talk_id=? and uuid=?", new Object[] { "1", talk_id, uuid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 根据群聊天组ID更改群聊天数据已读状态
	 * @param grp_chat_id
	 * @param uuid
	 */
	public void updateTalkGrpReadById(String grp_chat_id, String uuid) {
		try {
			// Same as updateTalkReadById, but rows are selected by grp_chat_id.
			db.execSQL("update talk_table set readflag=? where grp_chat_id=? and uuid=?", new Object[] { "1", grp_chat_id, uuid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 更新聊天数据发送状态
	 * @param talk_id
	 * @param grp_chat_id
	 * @param uuid
	 * @param time
	 * @param sendflag
	 */
	public void updateTalkSendFlag(String talk_id, String grp_chat_id, String uuid, String time, int sendflag) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("sendflag", sendflag);
			// Rows are matched on the time column alone, so every talk_table row whose time string
			// equals time gets the new sendflag; the number of rows changed is logged.
			int res = db.update("talk_table", cv, "time= ? ", new String[]{ time });
			Log.e("chat", "更新sendFlag条数: " + res );
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 根据表ID直接更新聊天数据发送状态
	 * @param _id
	 * @param sendflag
	 */
	public void updateTalkSendFlagByID(int _id, int sendflag) {
		try {
			// Targets exactly one row by its primary key, such as the db_id the query methods read
			// back.
			db.execSQL("update talk_table set sendflag=? where _id=?", new Object[] { sendflag , _id });
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 初始化该群聊的所有聊天数据
	 * @param grp_chat_id
	 * @param uuid
	 * @param start
	 * @param num
	 * @return
	 */
	public ArrayList<ChatModel> queryTalkGrpAll(String grp_chat_id, String uuid, int start, int num) {
		try {
			ArrayList<ChatModel> list = new ArrayList<ChatModel>();
			// Reads the group's rows for this uuid in ascending time order.
			Cursor cursor = db.rawQuery( "select * from talk_table where grp_chat_id=? and uuid=? order by time", new String[] { grp_chat_id, uuid });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatModel m = new ChatModel();

					m.setDb_id(cursor.getInt(cursor.getColumnIndex("_id")));
					m.setChat_grp_id(cursor.getString(cursor
							.getColumnIndex("grp_chat_id")));
					m.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					m.setU_id(cursor.getString(cursor.getColumnIndex("f_uid")));
					m.setF_uid(cursor.getString(cursor.getColumnIndex("uid")));
					m.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					// Here the display name always comes from u_name, the sender of each message.
					m.setU_name(cursor.getString(cursor
							.getColumnIndex("u_name")));
					m.setText(cursor.getString(cursor.getColumnIndex("text")));
					m.setImg_url(cursor
							.getString(cursor.getColumnIndex("img_url")));
					m.setVoice_url(cursor.getString(cursor
							.getColumnIndex("voice_url")));
					m.setTime(cursor.getString(cursor.getColumnIndex("time")));
					m.setUserflag(cursor.getInt(cursor
							.getColumnIndex("userflag")));
					m.setSendflag(cursor.getInt(cursor
							.getColumnIndex("sendflag")));
					m.setReadflag(cursor.getInt(cursor
							.getColumnIndex("readflag")));

					list.add(m);

				}

				cursor.close();

			} else {

				list = null;
			}

			return list;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取群聊会话的数据总数
	 * @param grp_chat_id
	 * @param uuid
	 * @return
	 */
	public int queryTalkGrpCount(String grp_chat_id, String uuid) {
		int count = 0;
		try {
			// Counts the same rows that queryTalkGrpAll reads; any error returns 0.
			Cursor cursor = db.rawQuery(
					"select * from talk_table where grp_chat_id=? and uuid=? order by time",
					new String[] { grp_chat_id, uuid });
			if (cursor != null) {

				count = cursor.getCount();
				cursor.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}

		return count;
	}

	/**
	 * 查询聊天数据库最后一次记录,初始化聊天记录
	 * @param uid
	 * @param uuid
	 * @return
	 */
	public ArrayList<ChatModel> queryTalkLast(String uid, String uuid) {
		try {
			// uid only gates the call: null or empty returns null without querying, while the
			// query itself filters by uuid.
			if (uid != null && !"".equals(uid)) {
				ArrayList<ChatModel> list = new ArrayList<ChatModel>();
				// The inner query orders this uuid's rows by time; the outer one folds them into
				// one row per distinct talk_id and grp_chat_id pair and sorts those conversation
				// rows newest first, giving a conversation list.
				Cursor cursor = db.rawQuery("select * from (select * from talk_table where uuid=? order by time) group by talk_id, grp_chat_id order by time desc", new String[] { uuid });
				if (cursor != null) {									
					while (cursor.moveToNext()) {
						ChatModel m = new ChatModel();

						m.setDb_id(cursor.getInt(cursor
								.getColumnIndex("_id")));
						m.setChat_grp_id(cursor.getString(cursor
								.getColumnIndex("grp_chat_id")));
						m.setTitle(cursor.getString(cursor
								.getColumnIndex("title")));
						// In this list the id comes from talk_id, not from f_uid as in the history
						// queries.
						m.setU_id(cursor.getString(cursor
								.getColumnIndex("talk_id")));
						if(m.getChat_grp_id() != null && !"".equals(m.getChat_grp_id())){
							// Each row's unread count comes from a separate queryTalkNum call, so
							// building the list runs one extra query per conversation.
							m.setUnReadNum(queryTalkNum(cursor.getString(cursor
									.getColumnIndex("talk_id")),uuid));
						}else{
							m.setUnReadNum(queryTalkNum(cursor.getString(cursor
									.getColumnIndex("talk_id")),uuid));
						}
						m.setAvatar(cursor.getString(cursor
								.getColumnIndex("avatar")));
						m.setU_name(cursor.getString(cursor
								.getColumnIndex("u_name")));
						m.setText(cursor.getString(cursor
								.getColumnIndex("text")));
						m.setImg_url(cursor.getString(cursor
								.getColumnIndex("img_url")));
						m.setVoice_url(cursor.getString(cursor
								.getColumnIndex("voice_url")));
						m.setTime(cursor.getString(cursor
								.getColumnIndex("time")));
						m.setUserflag(cursor.getInt(cursor
								.getColumnIndex("userflag")));
						m.setSendflag(cursor.getInt(cursor
								.getColumnIndex("sendflag")));
						m.setReadflag(cursor.getInt(cursor
								.getColumnIndex("readflag")));

						list.add(m);
					}
					cursor.close();
					
				} else {					
					list = null;					
				}
				return list;

			} else {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 与用户未读消息总数
	 * @param talk_id
	 * @param uuid
	 * @return
	 */
	public int queryTalkNum(String talk_id ,String uuid) {
		int count = 0;
		// A null or empty talk_id skips the query and returns 0. There is no try block, so a
		// database error reaches the caller.
		if (talk_id != null && !"".equals(talk_id)) {
			// Counts rows for this talk_id and uuid whose readflag equals 0; rows marked read by
			// updateTalkReadById no longer count.
			Cursor cursor = db.rawQuery("select _id from talk_table where talk_id=? and readflag=? and uuid=?", new String[] { talk_id, "0" , uuid });
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * 查询所有未读消息总数
	 * @return
	 */
	public int queryTalkCount(){
		int count = 0;
		// Counts unread rows across the whole table, for every talk_id and every uuid; errors are
		// not caught.
		String selectSql ="select _id from talk_table where readflag=?";
		Cursor cursor = db.rawQuery(selectSql, new String[] { "0" });
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
	
	/**
	 * 根据群聊天组ID删除聊天数据
	 * @param grp_chat_id
	 * @param uuid
	 */
	public void deleteTalkByGrp(String grp_chat_id, String uuid) {
		try {
			// Removes the whole group history for this uuid; the grp_table entry is untouched.
			db.execSQL("delete from talk_table where grp_chat_id=? and uuid=?", new Object[] { grp_chat_id, uuid });
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 删除聊天数据
	 * @param grp_chat_id
	 * @param talk_id
	 * @param uuid
	 */
	public void deleteTalkById(String grp_chat_id, String talk_id, String uuid) {
		try {
			// The group id wins when both are given: a non-empty grp_chat_id deletes that group's
			// rows, otherwise a non-empty talk_id deletes that conversation's rows; when both are
			// null or empty nothing is deleted.
			if (grp_chat_id != null && !"".equals(grp_chat_id)) {
				db.execSQL("delete from talk_table where grp_chat_id=? and uuid=?", new Object[] { grp_chat_id, uuid });

			} else if (talk_id != null && !"".equals(talk_id)) {
				db.execSQL("delete from talk_table where talk_id=? and uuid=?", new Object[] { talk_id, uuid });

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 删除所有聊天数据
	 */
	public void deleteTalkAll() {
		try {
			// Clears talk_table for every uuid; ld_talk_table, friends, groups and locations stay.
			db.execSQL("delete from talk_table");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * 删除聊天记录
	 * @return
	 */
	public boolean deleteTalkRecord(){
		boolean res = true ;// 默认初始化为true;
		try {
			// Same delete as deleteTalkAll, but it reports the outcome: true unless execSQL
			// throws.
			db.execSQL("delete from talk_table");
		} catch (Exception ex) {
			ex.printStackTrace();
			res = false; //执行异常时设置为false
		}
		return res;

	}
	
	/**
	 * 添加聊天数据
	 * @param talk_id
	 * @param order_id
	 * @param grp_chat_id
	 * @param title
	 * @param f_uid
	 * @param avatar
	 * @param u_name
	 * @param msg
	 * @param img_url
	 * @param voice_url
	 * @param time
	 * @param uid
	 * @param userflag
	 * @param sendflag
	 * @param readflag
	 * @param uuid
	 */
	public void addLDTalk(String talk_id, String order_id, String grp_chat_id, String title,
			String f_uid, String avatar, String u_name, String msg,
			String img_url, String voice_url, String time, String uid,
			int userflag, int sendflag, int readflag, String uuid) {

		try {
			// Same layout as addTalk plus order_id, written to ld_talk_table, so the talk_table
			// queries and deletes never see these rows.
			db.execSQL(
					"insert into ld_talk_table(talk_id, order_id, grp_chat_id, " +
					"title, f_uid, avatar, u_name, text, img_url, voice_url, " +
					"time, uid, userflag, sendflag, readflag, uuid) values(?, ?," +
					" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {talk_id, order_id, grp_chat_id, title, f_uid, avatar, u_name, msg,
							img_url, voice_url, time, uid, userflag, sendflag,
							readflag, uuid });

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * 更新群聊天数据已读状态
	 * @param grp_chat_id
	 * @param uuid
	 */
	public void updateLDTalkGrpReadById(String grp_chat_id, String uuid) {
		try {
			// Writes readflag 1, which drops these rows from the count in queryLDTalkNum.
			db.execSQL("update ld_talk_table set readflag=? where grp_chat_id=? and uuid=?", new Object[] { "1", grp_chat_id, uuid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Returns every ld_talk_table row of the group for this uuid, oldest first, with order_id
	 * filled in; null if the query fails.
	 */
	public ArrayList<ChatModel> queryLDTalkGrpAll(String grp_chat_id,
			String uuid) {
		try {
			ArrayList<ChatModel> list = new ArrayList<ChatModel>();
			Cursor cursor = db.rawQuery(
					"select * from ld_talk_table where grp_chat_id=? and uuid=? order by time",
					new String[] { grp_chat_id, uuid });
			if (cursor != null) {

				while (cursor.moveToNext()) {
					ChatModel m = new ChatModel();

					m.setDb_id(cursor.getInt(cursor.getColumnIndex("_id")));
					m.setChat_grp_id(cursor.getString(cursor
							.getColumnIndex("grp_chat_id")));
					m.setOrder_id(cursor.getString(cursor
							.getColumnIndex("order_id")));
					m.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					m.setU_id(cursor.getString(cursor.getColumnIndex("f_uid")));
					m.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					// With a non-empty group id the display name is the group title rather than
					// the sender's u_name.
					if(m.getChat_grp_id() != null && !"".equals(m.getChat_grp_id())){
						m.setU_name(cursor.getString(cursor.getColumnIndex("title")));
					}else{
						m.setU_name(cursor.getString(cursor
								.getColumnIndex("u_name")));
					}
					m.setText(cursor.getString(cursor.getColumnIndex("text")));
					m.setImg_url(cursor
							.getString(cursor.getColumnIndex("img_url")));
					m.setVoice_url(cursor.getString(cursor
							.getColumnIndex("voice_url")));
					m.setTime(cursor.getString(cursor.getColumnIndex("time")));
					m.setUserflag(cursor.getInt(cursor
							.getColumnIndex("userflag")));
					m.setSendflag(cursor.getInt(cursor
							.getColumnIndex("sendflag")));
					m.setReadflag(cursor.getInt(cursor
							.getColumnIndex("readflag")));

					list.add(m);

				}
				
				cursor.close();

			} else {
				return null;
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 查询聊天数据库最后一次记录
	 * 
	 * @param uid
	 * @param uuid
	 * @return
	 */
	public ArrayList<ChatModel> queryLDTalkLast(String uid, String uuid) {
		try {
			if (uid != null && !"".equals(uid)) {
				ArrayList<ChatModel> list = new ArrayList<ChatModel>();
				// Unlike queryTalkLast, rows are grouped by talk_id alone, so rows sharing a
				// talk_id but holding different grp_chat_id values fold into one entry.
				Cursor cursor = db
						.rawQuery(
								"select * from (select * from ld_talk_table where uuid=? order by time) " +
								"group by talk_id order by time desc",
								new String[] { uuid });
				
				if (cursor != null) {
					
					while (cursor.moveToNext()) {
						ChatModel m = new ChatModel();

						m.setDb_id(cursor.getInt(cursor
								.getColumnIndex("_id")));
						m.setChat_grp_id(cursor.getString(cursor
								.getColumnIndex("grp_chat_id")));
						m.setOrder_id(cursor.getString(cursor
								.getColumnIndex("order_id")));
						m.setTitle(cursor.getString(cursor
								.getColumnIndex("title")));
						m.setU_id(cursor.getString(cursor
								.getColumnIndex("talk_id")));
						// For group entries the unread count is one less than queryLDTalkNum
						// returns: 3 unread rows give 2, and 0 unread rows give -1.
						if(m.getChat_grp_id() != null && !"".equals(m.getChat_grp_id())){
							m.setUnReadNum(queryLDTalkNum(cursor.getString(cursor
									.getColumnIndex("talk_id")),uuid) - 1);
						}else{
							m.setUnReadNum(queryLDTalkNum(cursor.getString(cursor
									.getColumnIndex("talk_id")),uuid));
						}
						m.setAvatar(cursor.getString(cursor
								.getColumnIndex("avatar")));
						if(m.getChat_grp_id() != null && !"".equals(m.getChat_grp_id())){
							m.setU_name(cursor.getString(cursor.getColumnIndex("title")));
						}else{
							m.setU_name(cursor.getString(cursor
									.getColumnIndex("u_name")));
						}
						m.setText(cursor.getString(cursor
								.getColumnIndex("text")));
						m.setImg_url(cursor.getString(cursor
								.getColumnIndex("img_url")));
						m.setVoice_url(cursor.getString(cursor
								.getColumnIndex("voice_url")));
						m.setTime(cursor.getString(cursor
								.getColumnIndex("time")));
						m.setUserflag(cursor.getInt(cursor
								.getColumnIndex("userflag")));
						m.setSendflag(cursor.getInt(cursor
								.getColumnIndex("sendflag")));
						m.setReadflag(cursor.getInt(cursor
								.getColumnIndex("readflag")));

						list.add(m);
					}
					
					cursor.close();
					
				} else {
					list = null;
				}
				return list;

			} else {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 与用户未读消息总数
	 * 
	 * @param talk_id
	 * @param uuid
	 * @return
	 */
	public int queryLDTalkNum(String talk_id ,String uuid) {
		int count = 0;
		// Same rule as queryTalkNum: a null or empty talk_id returns 0, and errors are not caught.
		if (talk_id != null && !"".equals(talk_id)) {
			Cursor cursor = db.rawQuery("select _id from ld_talk_table where talk_id=? and readflag=? and uuid=?", new String[] { talk_id, "0" ,uuid});
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		}
		
		return count;
	}
	
	/**
	 * 添加好友，已存在时更新
	 * @param f_uid
	 * @param u_name
	 * @param avatar
	 * @param uid
	 */
	public void addFriend(String f_uid, String u_name, String avatar, String uid) {
		try {
			// Upsert keyed on f_uid plus uid: an existing pair gets its name and avatar
			// overwritten, otherwise a new row is inserted. The check and the write are two
			// separate statements.
			if (queryFriendById(f_uid, uid)) {
				db.execSQL("update friend_table set u_name=?, avatar=? where f_uid=? and uid=?", new Object[] {u_name, avatar, f_uid, uid });
			} else {
				db.execSQL("insert into friend_table(f_uid, u_name, avatar, uid) values(?, ?, ?, ?)",new Object[] { f_uid, u_name, avatar, uid });
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * True when at least one friend_table row has this f_uid and uid; false when none does or the
	 * query throws.
	 */
	public boolean queryFriendById(String f_uid, String uid) {
		boolean res = false;
		try {
			Cursor cursor = db.rawQuery("select _id from friend_table where f_uid=? and uid=?", new String[] { f_uid, uid });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					res = true;
				}
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			res = false;
		}
		return res;
	}
	
	/**
	 * 查找所有的好友
	 * @param uid
	 * @return
	 */
	public HashMap<String, FriendModel> queryFriendAll(String uid) {
		try {
			HashMap<String, FriendModel> list = new HashMap<String, FriendModel>();
			Cursor cursor = db.rawQuery("select f_uid, u_name, avatar from friend_table where uid=?", new String[] { uid });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					FriendModel m = new FriendModel();

					m.setU_id(cursor.getString(cursor.getColumnIndex("f_uid")));
					m.setU_name(cursor.getString(cursor.getColumnIndex("u_name")));
					m.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));

					// The map key is u_name, so of two friends with the same name only the last
					// one read remains.
					list.put(m.getU_name(), m);					
				}
				cursor.close();
			} else {
				list = null;
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 添加群聊天组信息
	 * @param grp_chat_id
	 * @param title
	 * @param u_name
	 * @param avatar
	 * @param uid
	 */
	public void addUpdateGrp(String grp_chat_id, String title, String u_name, String avatar, String uid) {

		try {
			// Upsert keyed on grp_chat_id plus uid through queryGrpById, as addFriend does for
			// friends.
			if (queryGrpById(grp_chat_id, uid)) {

				db.execSQL("update grp_table set title=?, u_name=?, avatar=? where grp_chat_id=? and uid=?", new Object[] { title, u_name, avatar, grp_chat_id, uid });

			} else {
				db.execSQL("insert into grp_table(grp_chat_id, title, u_name, avatar, uid) values(?, ?, ?, ?, ?)", new Object[] { grp_chat_id, title, u_name, avatar, uid });
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}
	
	/**
	 * 通过uid找到所有的grp
	 * @param uid
	 * @return
	 */
	public ArrayList<GroupModel> queryGrpIdsByUid(String uid) {
		try {
			ArrayList<GroupModel> list = new ArrayList<GroupModel>();
			Cursor cursor = db.rawQuery("select title,grp_chat_id from grp_table where uid=?", new String[] { uid });
			if (cursor != null) {

				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// runs zero times and an empty list comes back.
				cursor.moveToFirst();
			}
			while (!cursor.isAfterLast()) {
				GroupModel m = new GroupModel();
				m.setId(cursor.getString(cursor.getColumnIndex("grp_chat_id")));
				m.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				list.add(m);

				cursor.moveToNext();
			}
			cursor.close();

			return list;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 根据群聊id，判断该群组是否存在
	 * 
	 * @param grp_chat_id
	 * @param uid
	 * @return
	 */
	public boolean queryGrpById(String grp_chat_id, String uid) {
		boolean res = false;
		try {
			Cursor cursor = db.rawQuery(
					"select _id from grp_table where grp_chat_id=? and uid=?",
					new String[] { grp_chat_id, uid });
			// True only when a row exists for this group and uid; any error gives false.
			if (cursor != null && cursor.moveToFirst()) {
				res = true;
				cursor.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return res;
	}
	
	/**
	 * 更改群聊天组名称
	 * 
	 * @param grp_chat_id
	 * @param name
	 */
	public void updateGrpNameById(String grp_chat_id, String name) {
		try {
			// Matches grp_chat_id alone, so the title changes for every uid holding this group.
			db.execSQL(
					"update grp_table set title=? where grp_chat_id=?",
					new Object[] { name, grp_chat_id });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 删除群聊天组信息
	 * 
	 * @param grp_chat_id
	 * @param uid
	 */
	public void deleteGrpById(String grp_chat_id, String uid) {
		try {
			// Deletes the group entry for one uid; its messages in talk_table stay until
			// deleteTalkByGrp runs.
			db.execSQL("delete from grp_table where grp_chat_id=? and uid=?",
					new Object[] { grp_chat_id, uid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 返回数据库中群聊的数据
	 * 
	 * @param grp_chat_id
	 * @param uid
	 */
	public ChatModel queryGrp(String grp_chat_id, String uid) {
		try {
			ChatModel model = null;
			// A null or empty grp_chat_id or uid returns null. Otherwise the model is created
			// before the query, so a group with no stored row yields an empty ChatModel rather
			// than null.
			if (grp_chat_id != null && !"".equals(grp_chat_id) && uid != null && !"".equals(uid)) {
				model = new ChatModel();
				Cursor cursor = db.rawQuery(
						"select * from grp_table where grp_chat_id=? and uid=?",
						new String[] { grp_chat_id, uid });
				if (cursor != null) {					
					if (cursor != null && cursor.moveToFirst()) {
						model.setDb_id(cursor.getInt(cursor
								.getColumnIndex("_id")));
						model.setChat_grp_id(cursor.getString(cursor
								.getColumnIndex("grp_chat_id")));
						model.setTitle(cursor.getString(cursor
								.getColumnIndex("title")));
						model.setAvatar(cursor.getString(cursor
								.getColumnIndex("avatar")));
						model.setU_name(cursor.getString(cursor
								.getColumnIndex("u_name")));
					}
					cursor.close();
				} else {
					model = null;
				}
			}
			return model;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after an exception.
		return null;
	}

	/**
	 * 查询本地存储的地址
	 * @return
	 */
	public List<LocationModel> queryLocationAllByUID() {
		try {
			List<LocationModel> datas = new ArrayList<LocationModel>();
			// Rows are scoped to the user id that IMSharedUtil returns for the stored context.
			Cursor cursor = db.rawQuery("select * from my_location where uid=?",new String[]{IMSharedUtil.getUserId(mContext)});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					LocationModel model = new LocationModel();
					
					model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					model.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
					model.setAddr(cursor.getString(cursor.getColumnIndex("addr")));
					model.setAddrDetail(cursor.getString(cursor.getColumnIndex("addr_detail")));
					model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
					// Coordinates are stored as text and parsed here; a null or non-numeric value
					// throws, and the catch then makes the whole method return null.
					model.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("latitude"))));
					model.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("longitude"))));
					
					datas.add(model);
				}
				cursor.close();
				return datas;
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Counts the current user's saved locations whose five fields match the given strings exactly,
	 * which addLocation uses to detect duplicates. Each match is parsed into a model and the list
	 * size is returned, so a matching row with an unparsable coordinate makes the result 0 through
	 * the catch.
	 */
	public int queryLocationNum(String remarks, String addr, String addrDetail,String latitude, String longitude) {
		int count = 0;
		try {
			List<LocationModel> datas = new ArrayList<LocationModel>();
			Cursor cursor = db.rawQuery("select * from my_location where uid=? and remarks=? and addr=? and addr_detail=? and latitude=? and longitude=?",
					new String[]{IMSharedUtil.getUserId(mContext), remarks, addr, addrDetail, latitude, longitude});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					LocationModel model = new LocationModel();
					model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					model.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
					model.setAddr(cursor.getString(cursor.getColumnIndex("addr")));
					model.setAddrDetail(cursor.getString(cursor.getColumnIndex("addr_detail")));
					model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
					model.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("latitude"))));
					model.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex("longitude"))));
					datas.add(model);
				}
				cursor.close();
				return datas.size();
			} else {
				return count;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return count;
		}
	}
	
	public long addLocation(String remarks, String addr, String addrDetail, String latitude, String longitude){
		// Returns -2 when the same location already exists, the new row id on success, -1 when
		// insert fails, and 0 if an exception is thrown before a result is set.
		long insertId = 0;
		try{
			ContentValues values = new ContentValues();
			values.put("remarks", remarks);
			values.put("addr", addr);
			values.put("addr_detail", addrDetail);
			values.put("latitude", latitude);
			values.put("longitude", longitude);
			// uid is always the current user id, the same one the duplicate check below filters
			// on.
			values.put("uid", IMSharedUtil.getUserId(mContext));
			int count = queryLocationNum(remarks, addr, addrDetail, latitude, longitude);
			if(count > 0){
				// 相同地址已存在
				insertId = -2;
			} else {
				// "uid" is the null-column hack, which SQLite uses only when values is empty; here
				// six keys are always put.
				insertId = db.insert("my_location", "uid", values);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		return insertId;
	}
	
	public long deleteLocationById(int id){
		long insertId = 0;
		try{
			// Deletes by _id alone, not limited to the current user, and returns the number of
			// rows removed, or 0 on error.
			insertId = db.delete("my_location", "_id=?", new String[]{id+""});
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		return insertId;
	}
	
	public long updateLocationById(int id, String remarks, String addr, String addrDetail, String latitude, String longitude){
		long insertId = 0;
		try{
			ContentValues values = new ContentValues();
			values.put("remarks", remarks);
			values.put("addr", addr);
			values.put("addr_detail", addrDetail);
			values.put("latitude", latitude);
			values.put("longitude", longitude);
			
			// Rewrites the five fields of the row with this _id and returns the number of rows
			// changed, or 0 on error; uid keeps its stored value.
			insertId = db.update("my_location", values, "_id=?", new String[]{id+""});
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		return insertId;
	}
}
