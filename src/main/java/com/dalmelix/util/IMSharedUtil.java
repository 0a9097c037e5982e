/*
 * Stores the user's id, session id, profile fields, cached friends-list JSON and the sound and
 * shake switches as key/value pairs in one private SharedPreferences file. Each getter/setter pair
 * reads and writes a single key through getSharedPreferences. Once written, a value is visible to
 * every later call made with any Context of the same app.
 */
package com.dalmelix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IMSharedUtil
{
    /**
     * This key name for the cached friends list is the only key that is not declared final.
     */
    private static String friendsList = "friendsList";

    private static final String user_id = "dalmelix_user_id";

    private static final String user_sessionId = "userSessionId";

    private static final String user_avatar = "dalmelix_user_avatar";
    
    private static final String user_email = "userEmail";
    
    private static final String user_name = "userName";
    
    private static final String user_password = "userPassword";
    
    private static final String user_gender = "userGender";
    
    private static final String user_age = "userAge";

    private static final String mSetSound = "mSetSound";
    
    private static final String mSetShake = "mSetShake";
    
    public static String getFriendsList(Context ctx){
        // Returns null until setFriendsList has stored a value.
        return getSharedPreferences(ctx).getString(friendsList, null);
    }

    public static void setFriendsList(Context ctx, String json){
        // commit() writes synchronously before returning, and its boolean success result is not
        // checked.
        getSharedPreferences(ctx).edit().putString(friendsList, json).commit();
    }

    public static boolean getMSetSound(Context ctx){
        // Defaults to true, so sound counts as on until a value is stored.
        return getSharedPreferences(ctx).getBoolean(mSetSound, true);
    }

    public static void setMSetSound(Context ctx, boolean isSound){
        getSharedPreferences(ctx).edit().putBoolean(mSetSound, isSound).commit();
    }
    
    public static boolean getMSetShake(Context ctx){
        // Defaults to true, like the sound switch.
        return getSharedPreferences(ctx).getBoolean(mSetShake, true);
    }
    
    
    public static void setMSetShake(Context ctx, boolean isShake){
        getSharedPreferences(ctx).edit().putBoolean(mSetShake, isShake).commit();
    }
    
    /**
     * 获取图像
     */
    public static String getAvatar(Context ctx)
    {
        return getSharedPreferences(ctx).getString(user_avatar, null);
    }
    
    /**
     * 设置图像
     * @param avaTar 图像地址
     */
    public static void setAvaTar(Context ctx, String avaTar)
    {
        // The setter is spelled setAvaTar while the getter is getAvatar; both use the same
        // user_avatar key.
        getSharedPreferences(ctx).edit().putString(user_avatar, avaTar).commit();
    }
    
    public static String getUserId(Context ctx)
    {
        // A null result means no user id has been stored in this file yet.
        return getSharedPreferences(ctx).getString(user_id, null);
    }

    public static void setUserId(Context ctx, String userId)
    {
        getSharedPreferences(ctx).edit().putString(user_id, userId).commit();
    }

    public static String getUserSessionId(Context ctx)
    {
        return getSharedPreferences(ctx).getString(user_sessionId, null);
    }

    public static void setUserSessionId(Context ctx, String userSessionId)
    {
        getSharedPreferences(ctx).edit().putString(user_sessionId, userSessionId).commit();
    }
    
    public static String getUserEmail(Context ctx)
    {
        return getSharedPreferences(ctx).getString(user_email, null);
    }
    
    public static void setUserEmail(Context ctx, String email)
    {
        getSharedPreferences(ctx).edit().putString(user_email, email).commit();
    }
    
    public static String getUserName(Context ctx)
    {
        return getSharedPreferences(ctx).getString(user_name, null);
    }
    
    public static void setUserName(Context ctx, String userName)
    {
        getSharedPreferences(ctx).edit().putString(user_name, userName).commit();
    }
    
    public static String getUserpassword(Context ctx)
    {
        // Returns exactly the string that setUserPassword stored, or null if none was stored.
        return getSharedPreferences(ctx).getString(user_password, null);
    }
    
    public static void setUserPassword(Context ctx, String userPassword)
    {
        getSharedPreferences(ctx).edit().putString(user_password, userPassword).commit();
    }
    
    public static String getUserGender(Context ctx)
    {
        return getSharedPreferences(ctx).getString(user_gender, null);
    }
    
    public static void setUserGender(Context ctx, String userGender)
    {
        getSharedPreferences(ctx).edit().putString(user_gender, userGender).commit();
    }
    
    public static String getUserAge(Context ctx)
    {
        // Age is stored as a String, so callers must parse it themselves if they need a number.
        return getSharedPreferences(ctx).getString(user_age, null);
    }
    
    public static void setUserAge(Context ctx, String userAge)
    {
        getSharedPreferences(ctx).edit().putString(user_age, userAge).commit();
    }
    
    private static SharedPreferences getSharedPreferences(Context ctx)
    {
        // Every accessor opens the same file name in MODE_PRIVATE, so all keys share one file that
        // only this app can access.
        return ctx.getSharedPreferences("shanpai", Context.MODE_PRIVATE);
    }


}
