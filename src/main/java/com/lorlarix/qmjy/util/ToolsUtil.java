/*
 * Static helpers for an Android app in three groups: converting between second-based Unix
 * timestamps, formatted date strings and relative phrases; reading package, device and display
 * facts through system services; and small conveniences such as the soft keyboard and string
 * streams. The static format field is shared by getNewDate and getMinutes, while the other
 * converters build their own formatter on each call. fmttoCN picks between a relative phrase and
 * one of the stemp2* absolute formats, so it relies on those converters taking seconds. Parse
 * failures are printed and turned into a neutral result (0, null or an empty string) instead of
 * being thrown.
 */
package com.lorlarix.qmjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 系统管理类
 */
public class ToolsUtil {

    public static String connect_error = "网络异常,请稍后重试...";
    public static String data_null = "暂无数据";
    /**
     * Built once, at class load, from the external storage root plus a hidden directory name; it
     * is not rebuilt if storage changes later.
     */
    public static String localDataPath =Environment.getExternalStorageDirectory() + "/.yiyang/";

    /**
     * Uses the default locale and time zone, so strings parsed and printed through it follow the
     * device settings.
     */
    public static SimpleDateFormat format = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss");

    /**
     * Takes milliseconds and renders hours:minutes:seconds, with hours not wrapped at 24; e.g.
     * 3723500 ms gives 3723 s, 62 min and 1 h, so minutes become 2 and the result is 01:02:03.
     */
    public static String toTime(int time) {
        time/= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String getNewDate() {
        return format.format(new Date());
    }

    /**
     * Whole days from now until midnight of a yyyy-MM-dd date, truncated; e.g. at 10:00 a date two
     * days ahead is 38 hours away and yields 1. Past dates, today and unparseable text all give 0.
     */
    public static int getDateToNow(String stime) {
        int dates = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            long now = new Date().getTime();
            long time_l = myFormatter.parse(stime).getTime();
            if (time_l > now)
                dates = (int) ((time_l - now) / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 两个时间之间的时间差，分钟
     */
    public static int getMinutes(String sendTime, String editTime) {
        // Absolute difference in whole minutes between two full date-time strings, in either
        // order; null or empty input, or a parse failure, leaves 0.
        int time = 0;
        if (sendTime != null && !"".equals(sendTime) && editTime != null && !"".equals(editTime)) {
            try {
                long time_l = format.parse(sendTime).getTime();
                long edit_l = format.parse(editTime).getTime();
                long times = 0;
                // Subtracting the smaller from the larger keeps the result non-negative; leftover
                // seconds are truncated, e.g. 10:00:00 and 10:01:59 are 119 s apart and give 1.
                if (time_l > edit_l) {
                    times = (time_l - edit_l) / 1000;
                } else {
                    times = (edit_l - time_l) / 1000;
                }
                time = (int) (times / 60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    /**
     * 字符串转时间戳
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String str2stemp(String timeStr) {
        //对应格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // Returns seconds since the epoch as decimal text, or null when the text does not match
        // the pattern; the time zone is the device default.
        Date d = null;
        String str = null;
        try {
            d = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        //获取时间戳
        long l = d.getTime();
        // Dividing by 1000 drops milliseconds so the value matches what the stemp2* converters
        // expect.
        str = String.valueOf(l / 1000);
        return str;
    }

    /**
     * 字符串转时间戳
     * 格式：yyyy年MM月dd日HH时mm分ss秒
     */
    public static String str2stemp2(String timeStr) {
        //对应格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINESE);
        // Same as str2stemp but for the pattern with Chinese unit characters between fields; text
        // in the dash form returns null.
        Date d = null;
        String str = null;
        try {
            d = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        //获取时间戳
        long l = d.getTime();
        str = String.valueOf(l / 1000);
        return str;
    }

    /**
     * 字符串转其他格式
     * @param timeStr
     * @param template
     * @param templateTo
     *	例如："yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日HH时mm分ss秒"
     */
    public static String str2stemp3(String timeStr, String template, String templateTo) {
        // Reformats date text from one pattern to another, giving an empty string when the text or
        // source pattern is empty or parsing fails. Only ParseException is caught, so a null or
        // invalid templateTo reaches the caller.
        String str = "";
        if (!TextUtils.isEmpty(timeStr) && !TextUtils.isEmpty(template)) {
            //对应格式
            SimpleDateFormat format = new SimpleDateFormat(template, Locale.CHINESE);
            try {
                Date d = format.parse(timeStr);
                SimpleDateFormat sdf = new SimpleDateFormat(templateTo, Locale.CHINESE);
                str = sdf.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 时间戳转字符串
     */
    public static String stemp2str(String cc_time) {
        // Expects seconds since the epoch; multiplying by 1000L converts to milliseconds. Null or
        // non-numeric text throws NumberFormatException to the caller, unlike the parse helpers
        // above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Same seconds-to-text conversion as stemp2str, using the pattern with Chinese unit
     * characters.
     */
    public static String stemp2str2(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Date only, with unit characters; fmttoCN uses it for stamps a year or more old when range is
     * below 5.
     */
    public static String stemp2dateStr(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Date only, in dash form, from a second-based stamp.
     */
    public static String stemp2dateStr2(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Month, day and hours:minutes without the year; fmttoCN uses it for day-old and month-old
     * stamps.
     */
    public static String stemp2SdateStimeStr(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    public static String stemp2SdateStr(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Time of day with seconds; fmttoCN uses it for stamps under an hour old when range is 0.
     */
    public static String stemp2timeStr(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Hours and minutes only; fmttoCN uses it for stamps under a day old when range is below 2.
     */
    public static String stemp2StimeStr(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Turns a second-based stamp into a phrase relative to now. range sets how many bands keep the
     * relative phrase, and each band at or above range falls back to an absolute format; e.g.
     * range 3 keeps minutes, hours and days relative, but a two-month-old stamp prints month, day
     * and time.
     */
    public static String fmttoCN(String timestr, int range) {
        String timeText = null;
        if (timestr != null && !"".equals(timestr)) {
            // Non-numeric text throws NumberFormatException here, before any band is chosen.
            long time = new Long(timestr);
            Date dt = new Date();
            long nowSec = dt.getTime() / 1000;
            long timediff = nowSec - time;
            // Anything under a minute, including a future stamp whose difference is negative,
            // gives the just-now phrase whatever range is.
            if (timediff < 60) {
                timeText = "刚刚";
            } else if (timediff >= 60 && timediff < 60 * 60) {
                // The cast applies to timediff before dividing; e.g. 150 s gives 2 minutes.
                timeText = String.valueOf((int) timediff / 60) + "分钟前";
                if (range < 1) {
                    timeText = stemp2timeStr(timestr);
                }
            } else if (timediff >= 60 * 60 && timediff < 86400) {
                timeText = String.valueOf((int) timediff / 60 / 60) + "小时前";
                if (range < 2) {
                    timeText = stemp2StimeStr(timestr);
                }
            } else if (timediff >= 86400 && timediff < 86400 * 30) {
                timeText = String.valueOf((int) timediff / 60 / 60 / 24) + "天前";
                if (range < 3) {
                    timeText = stemp2SdateStimeStr(timestr);
                }
            } else if (timediff >= 86400 * 30 && timediff < 86400 * 30 * 12) {
                timeText = String.valueOf((int) timediff / 60 / 60 / 24 / 30) + "个月前";
                if (range < 4) {
                    timeText = stemp2SdateStimeStr(timestr);
                }
            } else if (timediff >= 86400 * 30 * 12) {
                timeText = String.valueOf((int) timediff / 60 / 60 / 24 / 30 / 12) + "年前";
                if (range < 5) {
                    timeText = stemp2dateStr(timestr);
                }
            }
        } else {
            // Null or empty input yields an empty string rather than null.
            timeText = "";
        }
        return timeText;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View v) {
        // Hides the keyboard tied to the view's application window; nothing happens when the input
        // method manager reports it is not active.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftKeyboard(Context context, View v) {
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // showing hides it; the view argument is not used.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * SD卡状态
     */
    public static boolean sdCardCheck() {
        // True only for a read-write mount; a read-only mount reports a different state and gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 将String的字符串类型转换为InputStream的流类型
     */
    public static InputStream stringToInputStream(String in) {
        // Null input returns null; otherwise the bytes come from the platform default charset.
        InputStream is = null;
        if (in == null) {
            return null;
        }
        try {
            is = new ByteArrayInputStream(in.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * versionName of the app's own package, or null if the lookup throws.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }

    /**
     * The all-zero placeholder is returned only when the lookup throws; the exception is swallowed
     * without logging.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "00-00-00-00-00-00";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {

        }
        return macAddress;
    }

    /**
     * 获取程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the lookup fails, so a failed read compares as the lowest code.
        int version = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }

    /**
     * 获取平台语言
     */
    public static String getLanguage() {
        // Joins language and country codes with a hyphen, e.g. zh and CN give zh-CN.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    /**
     * 获取设备编号(IMEI)
     */
    public static String getImei(Context context) {
        String imei;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned as given, with no null check, unlike getImsi.
        imei = tm.getDeviceId();
        return imei;
    }

    /**
     * 获取设备IMSI
     */
    public static String getImsi(Context context) {
        String imsi;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tm.getSubscriberId();
        // A missing subscriber id becomes an empty string, so this method never returns null.
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * 获取手机型号
     *
     * @return phoneType
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * 获取操作系统类型
     *
     * @return android_sdkInfo
     */
    public static String getOsType() {
        // Prefixes the release string, e.g. release 4.4 gives android_4.4.
        return "android_" + getSdkInfo();
    }

    public static String getSdkLevel() {
        // The API level as a string, rather than the release name returned by getSdkInfo.
        return Build.VERSION.SDK;
    }

    /**
     * 获取当前SDK具体版本
     */
    public static String getSdkInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机屏幕尺寸，格式：宽*高
     */
    @SuppressWarnings("deprecation")
    public static String getScreen(Context context) {
        // Casts context to Activity, so an application or service context throws
        // ClassCastException; gives width*height in pixels of the default display.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getWidth() + "*" + display.getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public static int getWindowWidth(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int getWindowHeight(Context context) {

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取屏幕比例（屏幕宽度相对320的倍数）
     */
    @SuppressWarnings("deprecation")
    public static float getBl(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Width relative to a 320-pixel baseline, e.g. a 720-pixel display gives 2.25.
        return display.getWidth() / 320f;
    }

    /**
     * 根据出生日期算年龄
     */
    public static int getAgeByBirthday(Date birthday) {

        // Counts completed years: the year difference drops by one when this year's birthday has
        // not arrived yet, e.g. born month 6 day 15 and checked on month 6 day 14 twenty years
        // later gives 19.
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthday)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR); //当前年份
        int monthNow = cal.get(Calendar.MONTH) + 1; //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        // The same Calendar is reused for the birthday, so the current fields must be read before
        // setTime overwrites them.
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Only an earlier month, or the same month with an earlier day, lowers the age; on the
        // birthday itself the full difference stands.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                //monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                //monthNow<monthBirth
                age--;
            }
        }
        return age;
    }
}
