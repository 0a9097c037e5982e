/*
 * Keeps the signed-in user's profile, login state and a few flags in one private SharedPreferences
 * file, with a static getter and setter per key. Every accessor goes through getInstant, which
 * caches the preferences object in a static field on first use. Some setters also copy their value
 * into IMSharedUtil so the IM layer holds the same user id, avatar and session. setLogin and
 * removeAllUserInfo tie these together: logging in copies stored values to IMSharedUtil and
 * registers a JPush alias, while logging out or clearing resets IMSharedUtil and replaces the
 * alias with an empty one.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalmelix.util.IMSharedUtil;

import java.util.HashSet;
import java.util.Set;

public class SharePreferenceUtil {
    /**
     * Name of the preferences file; changing it leaves data saved under the old name unreachable,
     * so every user appears logged out.
     */
    private static String APP_NAME = "17_SHOW";
    /**
     * Filled once by getInstant and reused for the life of the process.
     */
    private static SharedPreferences mShareP;
    private static String IS_LOGINED = "is_logined";
    private static String IS_THIRD_LOGIN = "is_third_login";
    private static String THIRD_LOGIN_TYPE = "";

    /**
     * Only the Context of the first call matters; later calls return the cached object whatever
     * Context they pass.
     */
    private static SharedPreferences getInstant(Context context) {
        if (mShareP == null)
            mShareP = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        return mShareP;
    }
    private static final String is_content ="is_content";
    public static void setU_content(Context context, String content) {
        // commit writes synchronously and, as in every setter here, its boolean result is ignored.
        // Passing null removes the key, because SharedPreferences treats a null string as a
        // removal.
        getInstant(context).edit().putString(is_content, content).commit();
    }
    public static final String getU_content(Context context) {

        // Returns null when the key was never written or was removed by a null write.
        return getInstant(context).getString(is_content, null);
    }
    //-----------------头像
    private static final String u_avatar = "U_AVATAR";

    public static String getU_avatar(Context context) {
        String u_name = getInstant(context).getString(u_avatar, null);
        return u_name;
    }
    public static void setU_avatar(Context context, String uAvatar) {
        getInstant(context).edit().putString(u_avatar, uAvatar).commit();
        // The local write happens first, then the same value is mirrored to IMSharedUtil so both
        // stores agree.
        IMSharedUtil.setAvaTar(context,uAvatar);
    }

    //-------------------------------------性别
    private static final String u_sex = "U_SEX";

    public static String getU_sex(Context context) {
        String u_sex = getInstant(context).getString(SharePreferenceUtil.u_sex, null);
        return u_sex;
    }
    public static void setU_sex(Context context, String uSex) {
        getInstant(context).edit().putString(u_sex,uSex).commit();
    }
    //----------------------------------年龄
    private static final String u_age = "U_AGE";

    public static String getU_age(Context context) {
        String u_age = getInstant(context).getString(SharePreferenceUtil.u_age, null);
        return u_age;
    }
    public static void setU_age(Context context, String uAge) {
        getInstant(context).edit().putString(u_age, uAge).commit();
    }
    //----------------------------------年龄段
    private static final String u_agegroup = "U_AGEGROUP";

    public static void setU_agegroup(Context context, String uAgegroup) {
        getInstant(context).edit().putString(u_agegroup, uAgegroup).commit();
    }
    public static String getU_agegroup(Context context) {
        String u_age = getInstant(context).getString(SharePreferenceUtil.u_agegroup, null);
        return u_age;
    }
    //---------------------------------身份证
    private static final String is_IDCard = "IS_IDCARD";

    public static void setU_IDCard(Context context, String IDCard) {
        getInstant(context).edit().putString(is_IDCard, IDCard).commit();
    }

    public static String getU_IDCard(Context context) {

        String IDCard = getInstant(context).getString(is_IDCard, null);
        return IDCard;
    }
    private static final String video_number = "VIDEO_NUMBER";
    private static final String is_daoyan = "IS_DAOYAN";

    /**
     * Stored as an int, while the getter exposes it as a boolean.
     */
    public static void setU_ISDAOYAN(Context context, int isdaoyan) {
        getInstant(context).edit().putInt(is_daoyan,isdaoyan).commit();
    }
    public static boolean getU_ISDAOYAN(Context context) {

        int code = getInstant(context).getInt(is_daoyan, 0);

        // Any non-zero value counts as true: 1 or 2 gives true, while 0 or a missing key gives
        // false.
        return code == 0 ? false : true;
    }

    //-----------------------------手机号
    private static final String u_phone = "U_PHONE";
    public static String getU_phone(Context context) {
        String u_phone = getInstant(context).getString(SharePreferenceUtil.u_phone, null);
         return u_phone;
    }
    public static void setU_phone(Context context,String uId) {
        getInstant(context).edit().putString(u_phone, uId).commit();
    }

    //-----------------------------视频次数
    public static int getVideo_number(Context ctx) {
        // Returns 0 until setVideo_number has been called.
        return getInstant(ctx).getInt(SharePreferenceUtil.video_number, 0);
    }

    public static void setVideo_number(Context context, int video_numbers) {
        getInstant(context).edit().putInt(video_number, video_numbers).commit();
    }
    //-------------------------------------------------权限
    private static final String is_praise = "IS_PRAISE";

    public static String getIs_praise(Context context) {
        String u_praise = getInstant(context).getString(SharePreferenceUtil.is_praise, null);
        return u_praise;
    }

    public static void setIs_praise(Context context, String praise) {
        getInstant(context).edit().putString(is_praise, praise).commit();
    }
    // ---------------------------------------是否可以申报平级大赛
    private static final String is_flat = "IS_FLAT";

    public static String getIs_flat(Context context) {
        String u_praise = getInstant(context).getString(SharePreferenceUtil.is_flat, null);
        return u_praise;
    }

    public static void setIs_flat(Context context, String flat) {
        getInstant(context).edit().putString(is_flat, flat).commit();
    }
    /*
     * U——ID
     */
    private static final String u_id = "U_ID";

    public static String getU_id(Context context) {
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_id, null);
        return u_name;
    }
    public static void setU_id(Context context, String uId) {
        getInstant(context).edit().putString(u_id, uId).commit();
        // Mirrors the id to IMSharedUtil; a null id is forwarded unchanged.
        IMSharedUtil.setUserId(context,uId);
    }

    /*
     * 用户名
     */
    private static final String u_name = "U_NAME";

    public static String getU_name(Context context) {
        // Returns the placeholder "用户名" when nothing is stored. Because setLogin(false) calls
        // setU_name(null), which removes the key, the name reads as this placeholder after logout.
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_name, "用户名");
        return u_name;
    }
    public static void setU_name(Context context, String uName) {
        getInstant(context).edit().putString(u_name, uName).commit();
    }
    /*
     * 生日
     */
    private static final String u_birthday = "U_BIRTHDAY";

    public static String getU_birthday(Context context) {
        String u_name = getInstant(context).getString(u_birthday, null);
        return u_name;
    }
    public static void setU_birthday(Context context, String uBirthday) {
        getInstant(context).edit().putString(u_birthday, uBirthday).commit();
    }
    /*
     * QQ号码
     */
    private static final String u_qq = "U_QQ";

    public static String getU_qq(Context context) {
        // Falls back to the text "QQ" when the key is absent, so callers never get null here.
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_qq, "QQ");
        return u_name;
    }
    public static void setU_qq(Context context, String qq) {
        getInstant(context).edit().putString(u_qq, qq).commit();
    }
    /*
     * 微信号码
     */
    private static final String u_wx = "U_WX";

    public static String getu_wx(Context context) {
        // Falls back to the text "WEIXIN" when the key is absent.
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_wx, "WEIXIN");
        return u_name;
    }
    public static void setU_wx(Context context, String wx) {
        getInstant(context).edit().putString(u_wx, wx).commit();
    }
    /*
     * 密码
     */
    private static final String u_password = "U_PASSWORD";

    public static String getU_password(Context context) {
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_password, null);
        return u_name;
    }
    public static void setU_password(Context context, String uPassword) {
        getInstant(context).edit().putString(u_password, uPassword).commit();
    }
    /*
     * 用户唯一标识
     */
    private static final String u_oauth = "U_OAUTH";

    public static String getU_oauth(Context context) {
        String u_name = getInstant(context).getString(SharePreferenceUtil.u_oauth, null);
        return u_name;
    }
    public static void setU_oauth(Context context, String uOauth) {
        getInstant(context).edit().putString(u_oauth, uOauth).commit();
        // Keeps IMSharedUtil's session id in step with the stored oauth value, which
        // setLogin(true) also uses as the JPush alias.
        IMSharedUtil.setUserSessionId(context,uOauth);
    }

    /*
     * 报名导演的唯一标识
     */
    private static final String id_daoyan = "ID_DAOYAN";

    public static String getId_daoyan(Context context) {
        String id_daoyan = getInstant(context).getString(SharePreferenceUtil.id_daoyan, null);
        return id_daoyan;
    }
    public static void setId_daoyan(Context context, String daoyan_id) {
        // Writes the same ID_DAOYAN key that setShengFen writes, so whichever setter runs last
        // wins.
        getInstant(context).edit().putString(id_daoyan, daoyan_id).commit();
    }


    /*
    *
    **身份信息，与导演标识共用同一个键
    *
    * */
    public static String getShengFen(Context context) {
        // Reads the ID_DAOYAN key, so after setLogin(false) this returns "0", the value written by
        // setId_daoyan.
        String id_shengfen = getInstant(context).getString(SharePreferenceUtil.id_daoyan, null);
        return id_shengfen;
    }
    public static void setShengFen(Context context, String shengen) {
        getInstant(context).edit().putString(id_daoyan, shengen).commit();
    }


    public static boolean isLogined(Context context) {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return getInstant(context).getBoolean(IS_LOGINED, false);
    }

    public static void setLogin(Context context, boolean bool) {
        // The flag is saved before any side effects, so isLogined already reflects the new state
        // while the IM and push updates run.
        getInstant(context).edit().putBoolean(IS_LOGINED, bool).commit();

        //登录状态改变..同步或清除IM及用户信息
        if (bool) {
            // Copies values that are already stored into IMSharedUtil, so the user id, avatar and
            // oauth must be saved before setLogin(true) is called.
            IMSharedUtil.setUserId(context,getU_id(context));
            IMSharedUtil.setAvaTar(context,getU_avatar(context));
            IMSharedUtil.setUserSessionId(context,getU_oauth(context));

            //登录：设置别名
            LogUtil.d("JPush","设置别名");
            // Registers the oauth value as the push alias with an empty tag set; appending ""
            // converts the value to a String. The callback only logs, so a failed registration
            // does not change the stored login state.
            JPushInterface.setAliasAndTags(context, getU_oauth(context)+"", new HashSet<String>(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    LogUtil.d("JPush","错误码="+i);
                    // Each listed result code is mapped to a log message; codes not listed fall
                    // through without an extra message beyond the code itself.
                    switch (i){
                        case 0:LogUtil.d("JPush","设置别名成功");break;

                        case 6001:LogUtil.d("JPush","无效的设置");break;
                        case 6002:LogUtil.d("JPush","设置别名超时");break;
                        case 6003:LogUtil.d("JPush","alias 字符串不合法");break;
                        case 6004:LogUtil.d("JPush","alias超长。最多 40个字节");break;

                        case 6011:LogUtil.d("JPush","0s内设置tag或alias大于10次");break;
                    }
                }
            });
        } else {
            // Clears the IM copies with empty strings instead of null.
            IMSharedUtil.setUserId(context,"");
            IMSharedUtil.setAvaTar(context,"");
            IMSharedUtil.setUserSessionId(context,"");

            // Writes "0" instead of removing the key, so getId_daoyan and getShengFen return "0",
            // not null, after logout.
            setId_daoyan(context, "0");
            // The setters below remove their keys through null writes. Phone, avatar, oauth,
            // password, praise, flat and video number are not touched and keep their values.
            setU_age(context, null);
            setU_agegroup(context, null);
            setU_birthday(context, null);
            setU_content(context,null);
            // setU_id(null) also forwards null to IMSharedUtil, replacing the empty string set a
            // few lines above.
            setU_id(context, null);
            setU_IDCard(context, null);
            // Resets the flag so getU_ISDAOYAN returns false.
            setU_ISDAOYAN(context, 0);
            setU_wx(context, null);
            setU_qq(context, null);
            setU_name(context, null);
            setU_sex(context, null);

            //退出登录：取消别名
            LogUtil.d("JPush","取消别名");
            // An empty alias with an empty tag set is sent, and the code logs this as cancelling
            // the alias.
            JPushInterface.setAliasAndTags(context, "", new HashSet<String>(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    LogUtil.d("JPush","错误码="+i);
                    switch (i){
                        case 0:LogUtil.d("JPush","取消别名设置成功");break;

                        case 6001:LogUtil.d("JPush","无效的设置");break;
                        case 6002:LogUtil.d("JPush","设置别名超时");break;
                        case 6003:LogUtil.d("JPush","alias 字符串不合法");break;
                        case 6004:LogUtil.d("JPush","alias超长。最多 40个字节");break;

                        case 6011:LogUtil.d("JPush","0s内设置tag或alias大于10次");break;
                    }
                }
            });
        }
    }

    public static void setThirdLoging(Context context, boolean bool) {
        // Separate from IS_LOGINED; setLogin does not change this flag.
        getInstant(context).edit().putBoolean(IS_THIRD_LOGIN, bool).commit();
    }
    public static boolean isThirdLogin(Context context) {
        return getInstant(context).getBoolean(IS_THIRD_LOGIN, false);
    }

    public static void setThirdLoginType(Context context, String bool) {
        getInstant(context).edit().putString(THIRD_LOGIN_TYPE, bool).commit();

    }

    private static final String is_first = "IS_FIRST";

    public static boolean getIsFirst(Context context) {
        // Defaults to false when the flag was never written, and it also reads false after
        // removeAllUserInfo clears the file.
        return getInstant(context).getBoolean(is_first, false);
    }

    public static void setIsFirst(Context context, boolean bool) {
        getInstant(context).edit().putBoolean(is_first, bool).commit();
    }

    public static void removeAllUserInfo(Context context) {
        // clear() removes every key in this file, including the login flag, the first-launch flag
        // and the third-login flag, so all getters return their defaults afterwards.
        getInstant(context).edit().clear().commit();

        // Unlike setLogin(false), the IM copies are only set to empty strings here; none of the
        // setters that forward values to IMSharedUtil is called.
        IMSharedUtil.setUserId(context,"");
        IMSharedUtil.setAvaTar(context,"");
        IMSharedUtil.setUserSessionId(context,"");


        //取消别名
        LogUtil.d("JPush","取消别名");
        // Same alias cancellation as in setLogin(false), with a callback that only logs the result
        // code.
        JPushInterface.setAliasAndTags(context, "", new HashSet<String>(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogUtil.d("JPush","错误码="+i);
                switch (i){
                    case 0:LogUtil.d("JPush","取消别名设置成功");break;

                    case 6001:LogUtil.d("JPush","无效的设置");break;
                    case 6002:LogUtil.d("JPush","设置别名超时");break;
                    case 6003:LogUtil.d("JPush","alias 字符串不合法");break;
                    case 6004:LogUtil.d("JPush","alias超长。最多 40个字节");break;

                    case 6011:LogUtil.d("JPush","0s内设置tag或alias大于10次");break;
                }
            }
        });
    }
}
