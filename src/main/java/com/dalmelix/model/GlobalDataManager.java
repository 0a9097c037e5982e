/*
 * Process-wide singleton that holds the current friend list and answers whether a user id is in
 * it. Callers get the instance through getInstance, store a list with setFriendList, then query
 * with isFriend.
 */
package com.dalmelix.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Global Data Manager Class
 * 
 */
public class GlobalDataManager {
	private static final String TAG = "GlobalDataManager";
	
	private static GlobalDataManager sInstance  = null;
	
	private Context mAppContext;
	
	/**
	 * Null until setFriendList is called; getFriendList returns the stored list itself, so edits
	 * by any holder are seen by all.
	 */
	private ArrayList<FriendModel> mFriendList;
	
	// --------- Constructor ---------- //
	/** private Constructor Method */
	private GlobalDataManager(Context context) {
		mAppContext 	= 	context;
	}
	
	/** get single instance */
	public static GlobalDataManager getInstance(Context context) {
		if (null == sInstance) {
			synchronized(GlobalDataManager.class) {
				if (null == sInstance) {
					// Only the first call's context is used; later calls ignore their argument.
					// The application context is kept, so the singleton does not hold on to a
					// passed Activity.
					sInstance = new GlobalDataManager(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}
	
	// --------- User Info Accessor Method ---------- //
	public ArrayList<FriendModel> getFriendList() {
		return mFriendList;
	}
	
	public void setFriendList(ArrayList<FriendModel> friend_list) {
		mFriendList = friend_list;
	}
	
	/**
	 * 判断用户是好友
	 */
	public boolean isFriend(String uid) {
		// The loop does not stop at the first match; duplicates in the list still give true. A
		// null uid or null list logs an error and returns false.
		boolean result = false;
		
		if (null != uid && null != mFriendList) {
			for (FriendModel model : mFriendList) {
				if (uid.equals(model.getU_id())) {
					result = true;	
				}
			}
		} else {
			Log.e(TAG, "[isFriend] null value found");
		}
		
		return result;
	}
}
