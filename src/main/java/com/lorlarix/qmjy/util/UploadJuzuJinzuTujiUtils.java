/*
 * Sends image uploads and deletions to a remote API and reports outcomes as EventBus string
 * events, not return values. Each method builds a MyMap request with the user id and oauth value
 * from SharePreferenceUtil, posts it through HttpUtil with a progress dialog type, and dismisses
 * that dialog in both callbacks. Listeners tell results apart by the public string constants; the
 * single-image upload instead posts a composed string carrying the returned pid and the local
 * path. For group pictures, slot bookkeeping lives in the caller's deleteArray, which the
 * multi-image upload changes in place.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.king.photo.util.ImageItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚族、近族建立之后、贵族个人信息上传图片等行为的工具类
 *
 */
public class UploadJuzuJinzuTujiUtils {
    /**
     * Posted on EventBus as plain strings; subscribers match on these exact values, so any change
     * must be mirrored in listeners.
     */
    public static String UPLOAD_SUCCESS = "success";
    public static String UPLOAD_FAILD = "faild";
    public static String DELETE_SUCCESS = "delete_success";

    /**
     * 有新图片上传，使用list中的最新图片
     *
     * @param list        要上传的imageitem目标集合
     * @param deleteArray 各图片位置的占用情况，空字符串为空位
     * @param bl          上传类型，3为聚族图片
     */
    public static void uploadTuji(final Context context,
                                  final List<ImageItem> list, final String[] deleteArray,
                                  int bl, String jz_id) {

        // A null or empty list shows a toast and returns before any request, so no event is
        // posted.
        if (list == null || list.isEmpty()) {
            ToastUtils.showMessage("没有可要传的图片");
            return;
        }
        MyMap map = new MyMap("juzu", "xgjz");
        map.put("jzid", jz_id);
        map.put("usrid", SharePreferenceUtil.getU_id(context));
        map.put("auid", SharePreferenceUtil.getU_oauth(context));
        // Only bl 3 attaches files; any other value still posts the request with just the ids.
        if (bl == 3) {// 上传聚族图片的juzu/xgjz
            Log.e("tuji", list.size() + "我是上产图片数据的URL........");
            // Each existing file takes the first empty slot among pic1 to pic3 and marks it in
            // deleteArray so later files skip it; e.g. slots {"pic1","",""} with two new images
            // fill pic2 and pic3. With all three taken the file is not attached. deleteArray needs
            // at least three non-null entries.
            if (list.size() == 1) {
                File f1 = new File(list.get(0).getImagePath());
                // A path whose file is missing is skipped without claiming a slot.
                if (f1.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f1);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f1);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f1);
                        deleteArray[2] = "pic3";
                    }
                }
            } else if (list.size() == 2) {
                File f1 = new File(list.get(0).getImagePath());
                if (f1.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f1);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f1);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f1);
                        deleteArray[2] = "pic3";
                    }
                }
                File f2 = new File(list.get(1).getImagePath());
                if (f2.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f2);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f2);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f2);
                        deleteArray[2] = "pic3";
                    }
                }
            } else if (list.size() == 3) {
                File f1 = new File(list.get(0).getImagePath());
                if (f1.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f1);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f1);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f1);
                        deleteArray[2] = "pic3";
                    }
                }
                File f2 = new File(list.get(1).getImagePath());
                if (f2.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f2);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f2);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f2);
                        deleteArray[2] = "pic3";
                    }
                }
                File f3 = new File(list.get(2).getImagePath());
                if (f3.exists()) {
                    if (deleteArray[0].equals("")) {
                        map.put("pic1", f3);
                        deleteArray[0] = "pic1";
                    } else if (deleteArray[1].equals("")) {
                        map.put("pic2", f3);
                        deleteArray[1] = "pic2";
                    } else if (deleteArray[2].equals("")) {
                        map.put("pic3", f3);
                        deleteArray[2] = "pic3";
                    }
                }
            }
        }

        // IS_UPLOAD selects the progress dialog shown during the request; both callbacks dismiss
        // it.
        HttpUtil.post(context, MyProgressDialog.MSGType.IS_UPLOAD,
                "http://api.service.example/ybnapi.php", map, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        System.out.println("我成功上传了几张图片");
                        // The body is read into UserBean only for rst, where "0" means success.
                        UserBean loginBean = new Gson().fromJson(
                                arg0.result.toString(), UserBean.class);
                        MyProgressDialog.dimessDialog();
                        if (loginBean != null && "0".equals(loginBean.getRst())) {
                            EventBus.getDefault().post(UPLOAD_SUCCESS);
                        } else {
                            ToastUtils.showMessage("上传失败");
                            EventBus.getDefault().post(UPLOAD_FAILD);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        System.out.println("其实我失败了....");
                        // A transport failure takes the same path as a rejected upload, so
                        // listeners see UPLOAD_FAILD either way.
                        MyProgressDialog.dimessDialog();
                        ToastUtils.showMessage("上传失败");
                        EventBus.getDefault().post(UPLOAD_FAILD);
                    }
                });
    }

    /**
     * 删除图片
     *
     * @param psotion   要删除的图片id
     * @param juzuId    删除的聚族id
     * @param physiAddr 类型，3为聚族图片
     */
    public static void deleteImage(final Context context, String psotion,
                                   String juzuId, int physiAddr) {
        // physiAddr 3 marks one group picture for deletion by sending sc_ plus the position with
        // value 2; any other value removes a personal picture by id through the user chginfo
        // action.
        MyMap map;
        if (physiAddr == 3) {// 上传聚族图片的juzu/xgjz
            map = new MyMap("juzu", "xgjz");
            map.put("jzid", juzuId);
            map.put("sc_" + psotion, "2");
        } else {
            map = new MyMap("user", "chginfo");
            map.put("scshenghuo", psotion);
            map.put("usr", SharePreferenceUtil.getU_id(context));
        }

        // Added after the branch so both request kinds carry auid and usrid.
        map.put("auid", SharePreferenceUtil.getU_oauth(context));
        map.put("usrid", SharePreferenceUtil.getU_id(context));
        HttpUtil.post(context, MyProgressDialog.MSGType.IS_DELETING, "http://api.service.example/ybnapi.php",
                map, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        MyProgressDialog.dimessDialog();
                        try {
                            JSONObject jb = new JSONObject(arg0.result
                                    .toString());
                            // Only rst "0" posts DELETE_SUCCESS and returns; another value or an
                            // unparsable body falls through to the failure toast.
                            if (jb.getString("rst").equals("0")) {
                                EventBus.getDefault().post(DELETE_SUCCESS);
                                return;
                            }
                        } catch (JSONException e) {

                        }
                        ToastUtils.showMessage("删除失败");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // No event is posted on failure, so listeners only learn of successful
                        // deletions.
                        MyProgressDialog.dimessDialog();
                        ToastUtils.showMessage("删除失败");
                    }
                });
    }


    /**
     * 上传照片 更多信息里面的，，存在多张图片的情况
     */
    public static void uploadTuji(final Context context, String image) {
        // Uploads one file under the shenghuo field of the user chginfo action.
        MyMap map = new MyMap("user", "chginfo");
        map.put("usrid", SharePreferenceUtil.getU_id(context));
        map.put("auid", SharePreferenceUtil.getU_oauth(context));
        map.put("shenghuo", new File(image));
        // Called with the same map before the post; its return value is not used.
        HttpUtil.getHttpUrl("http://api.service.example/ybnapi.php", map);
        HttpUtil.post(context, MyProgressDialog.MSGType.IS_UPLOAD, "http://api.service.example/ybnapi.php",
                map, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        MyProgressDialog.dimessDialog();
                        Log.e("upload", arg0.result.toString());
                        try {
                            JSONObject jb = new JSONObject(arg0.result
                                    .toString());
                            // On success the event joins the server pid and local path with
                            // hyphens, e.g. pid 42 and path /a/b.jpg give pid-42-/a/b.jpg. A
                            // non-zero rst or bad JSON posts nothing and shows no toast.
                            if (jb.getString("rst").equals("0")) {
                                Log.e("error", "上传成功");
                                EventBus.getDefault().post(
                                        "pid-" + jb.getString("pid") + "-"
                                                + image);
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        MyProgressDialog.dimessDialog();
                        Log.e("upload", arg1);
                        // Transport failures post UPLOAD_FAILD, the same event the multi-image
                        // upload uses.
                        EventBus.getDefault().post(UPLOAD_FAILD);
                    }
                });

    }


}
