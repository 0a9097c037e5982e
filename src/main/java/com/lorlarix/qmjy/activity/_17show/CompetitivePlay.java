/*
 * Lets the user create a competition entry with a title, a description, a square cover image and
 * an optional group chosen from a list loaded from the server, then posts it all to the server.
 * The cover moves through one shared file, tempFile: the camera or gallery result goes to the crop
 * activity, which writes into that file, and onActivityResult loads it into the preview and sets
 * flag. Submit is refused until the title, the description and flag are all present. A successful
 * upload posts "Submit" on EventBus, deletes the file and closes the screen.
 */
package com.lorlarix.qmjy.activity._17show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelix.util.IMToolsUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.GroupNameAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.CompetitivePlayBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.SearchJuZuByConditionListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;
import com.lorlarix.qmjy.widget.MyProgressDialog.MSGType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//添加竞演

public class CompetitivePlay extends BaseActivity implements
		OnClickListener {

	/*-=-=-=-=-=-=-=-=-=-=-=-=-图片处理-=-=-=-=-=-=-=-=-=-=-=-=-=*/
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the camera, gallery and
	 * crop results apart by these values, so they must stay distinct.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	
	private static final String PHOTO_FILE_NAME = "jyxfm.jpg";
	/**
	 * Evaluated once when the class loads, so getPath creates the directory under external storage
	 * before any instance exists.
	 */
	private static final String PHOTO_FILE_PATH = getPath(Environment.getExternalStorageDirectory()+"/YBNApp/FengMian");
	
	
	/**
	 * Shared output target for both the camera and the crop activity, and the file uploaded as the
	 * cover; it is created empty in initData, so its existence alone does not mean a cover was
	 * chosen.
	 */
	private File tempFile;
	/*-=-=-=-=-=-=-=-=-=-=-=-=-图片处理-=-=-=-=-=-=-=-=-=-=-=-=-=*/

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	
	@ViewInject(R.id.button1_submit)
	private Button bt_submit;
	@ViewInject(R.id.editText1_title)
	private EditText et_title;
	@ViewInject(R.id.editText2_instructions)
	private EditText et_instructions;
	@ViewInject(R.id.editText3_name)
	private EditText et_name;
	@ViewInject(R.id.linearLayout_find_name)
	private RelativeLayout ll_name;
	@ViewInject(R.id.imageView1_see_group)
	private ImageView iv_see_group;
	@ViewInject(R.id.imageView1_tianjia_fengmian)
	private ImageView iv_fengmian;
	
	
	
	/**
	 * Holds the last group-list response and is replaced on every ShowList call.
	 */
	private SearchJuZuByConditionListBean searBean;
	public List<String> groupNameList = new ArrayList<String>();
	private List<DataArrayBean> data;
	/**
	 * Id of the group last tapped in the dialog; it stays null until a group is picked and is put
	 * into the request as jzid on submit.
	 */
	private String jzid;
	/**
	 * Set to true only when a crop result arrives; submit checks this instead of the file, because
	 * tempFile exists from the start.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competitive_play);
		// Injection must run after setContentView so the @ViewInject fields find their views, and
		// before setHeader and addListener use them.
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "添加竞演",
				tv_global_right, "");

		initData();

		addListener();
	}

	private void initData() {

		// Creates the empty cover file up front so that Uri.fromFile(tempFile) can be given to the
		// camera and crop activities as an output target.
		tempFile = getFile(PHOTO_FILE_PATH + File.separator + PHOTO_FILE_NAME);

	}

	private void addListener() {
		bt_submit.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		iv_see_group.setOnClickListener(this);
		iv_fengmian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 得到界面信息并进行判空操作
		String titlt = et_title.getText().toString().trim();
		String instructions = et_instructions.getText().toString().trim();
		String name = et_name.getText().toString().trim();

		switch (v.getId()) {
		case R.id.imageView1_tianjia_fengmian:
			changePhoto();
			break;
		case R.id.linearLayout_find_name:
			ShowList();
			break;
		case R.id.button1_submit:
			// Checks run in the order title, description, cover, so only the first missing item is
			// reported in a toast.
			if (TextUtils.isEmpty(titlt)) {
				ToastUtils.showMessageL("竞演标题不能为空");
			} else if (TextUtils.isEmpty(instructions)) {
				ToastUtils.showMessageL("竞演说明不能为空");
			} else if (flag == false) {
				ToastUtils.showMessageL("竞演封面不能为空");
			} else {
				ConfirmSubmit(titlt, instructions, name);
			}
			break;
		}
	}

	private void ConfirmSubmit(String titlt, String instructions, String name) {
		// 设置到bean和传递到网络
		HashMap<String, Object> m = new MyMap("17show", "tjjyx");
		m.put("usrid",
				SharePreferenceUtil.getU_id(mContext));
		m.put("auid",
				SharePreferenceUtil.getU_oauth(mContext));
		// Title and description are encoded with TextUtil.CCEncodeBase64 before sending; group
		// titles come back in the same form and are decoded in ShowDialog.
		m.put("title", TextUtil.CCEncodeBase64(titlt));
		m.put("cont", TextUtil.CCEncodeBase64(instructions));
		// The cover goes in as a File object rather than as a string.
		m.put("jyx_fengmian", tempFile);
		if (name.length() >= 0) {
			// jzid carries the id from the last group tap, or null if none was picked.
			m.put("jzid", jzid);
		}
		// 网络
		HttpUtil.getHttpUrl("http://server.example/ybnapi.php", m);
		HttpUtil.post(this, MSGType.IS_LOADING, "http://server.example/ybnapi.php",
				m, new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						// On failure only the progress dialog is closed; the form stays filled and
						// the cover file is kept, so the user can submit again.
						MyProgressDialog.dimessDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						// 解析JSON
						Gson gson = new Gson();
						CompetitivePlayBean lBean = gson.fromJson(response.result.toString(),
								CompetitivePlayBean.class);
						ActivityUtil.identifyJsonCode(lBean.getRst());
						MyProgressDialog.dimessDialog();
						// Only an rst of "0" counts as success: the "Submit" string is posted on
						// the default EventBus, the cover file is deleted and the screen closes;
						// any other code leaves the form open.
						if (lBean.getRst().equals("0")) {
							EventBus.getDefault().post("Submit");//通知fragment
							DeleteFile(tempFile);
							CompetitivePlay.this.finish();
						}
					}
				});
	}

	// 显示群组list
	private void ShowList() {
		// Asks for the current user's group list (usr holds the same id as usrid); nothing is
		// cached, so every tap on the name row reloads the list before the dialog opens.
		HashMap<String, Object> m = new MyMap("juzu", "qblb");
		m.put("usrid",
				SharePreferenceUtil.getU_id(mContext));
		m.put("auid",
				SharePreferenceUtil.getU_oauth(mContext));
		m.put("usr",
				SharePreferenceUtil.getU_id(mContext));
		HttpUtil.getHttpUrl("http://server.example/ybnapi.php", m);
		HttpUtil.post(mContext, MSGType.IS_LOADING, "http://server.example/ybnapi.php",
				m, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> response) {
						String json_str = response.result.toString();
						// 解析JSON
						Gson gson = new Gson();
						searBean = gson.fromJson(json_str,
								SearchJuZuByConditionListBean.class);// 用来保存群组
						MyProgressDialog.dimessDialog();
						ActivityUtil.identifyJsonCode(searBean.getRst());
						// The dialog is built only for rst "0"; any other response shows nothing.
						if (searBean.getRst().equals("0")) {
							data = searBean.getData();
							ShowDialog(data);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						MyProgressDialog.dimessDialog();
					}
				});
	}

	// 显示群组列表
	private void ShowDialog(final List<DataArrayBean> data) {
		final Dialog mDialog = new AlertDialog.Builder(this).create();
		// A tap outside closes the dialog and leaves et_name and jzid unchanged.
		mDialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(this).inflate(
				R.layout.competitive_play, null);
		ListView lvPerson = (ListView) view
				.findViewById(R.id.listView1_group_name);
		GroupNameAdapter adapter = new GroupNameAdapter(this, data);

		lvPerson.setAdapter(adapter);
		lvPerson.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// position indexes the same list given to the adapter, so the tapped row's bean
				// supplies both the decoded title shown in et_name and the id kept in jzid.
				et_name.setText(TextUtil.CCDecodeBase64(data.get(position).getTitle()));
				jzid = data.get(position).getJzid();// 记录当前群组id
				mDialog.dismiss();
			}
		});

		mDialog.show();
		// The content is set after show() so the inflated list replaces the AlertDialog's own
		// content; the window is then sized to 250 by 350 dp, converted to pixels.
		mDialog.setContentView(view);
		mDialog.getWindow().setLayout(IMToolsUtil.dip2px(this, 250),
				IMToolsUtil.dip2px(this, 350));

	}
	
	//底部弹出对话框，用于拍照和相册的切换	
	private void changePhoto() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		// 定义Dialog布局和参数
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// 设置窗口位置
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height, which pushes the full-width window down to the
		// bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置Dialog的高度和宽度
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		
		// 点击外部消失
		dialog.setCanceledOnTouchOutside(true);		
		Button bt1 = (Button) view.findViewById(R.id.button_xiangce);
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gallery returns the chosen image as a Uri in data, and onActivityResult
				// crops it into tempFile.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});

		Button bt2 = (Button) view.findViewById(R.id.button_xiangji);
		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera is launched only when external storage is mounted, because it writes
				// the photo straight into tempFile; otherwise the menu just closes.
				if (hasSdcard()) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					startActivityForResult(intent,PHOTO_REQUEST_CAMERA);
				}
				dialog.dismiss();
			}
		});

		Button bt3 = (Button) view.findViewById(R.id.button2_quxiao);
		bt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// 将布局显示到Dialog
		dialog.show();
	}

	//数据回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从图册中获得的
		if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
			// Gallery results are recognised by non-null data rather than by resultCode, so a
			// cancelled pick that returns no data is ignored.
			crop(data.getData(), Uri.fromFile(tempFile));  //裁剪所选图片
		} else if (requestCode == PHOTO_REQUEST_CAMERA
				&& resultCode == Activity.RESULT_OK) { //拍照成功后裁剪
			// Because EXTRA_OUTPUT was set, the camera returns no data, so success is judged by
			// RESULT_OK and the photo in tempFile is cropped back onto itself.
			crop(Uri.fromFile(tempFile), Uri.fromFile(tempFile));
		} else if (requestCode == PHOTO_REQUEST_CUT && data != null) {
			// 获取位图对象
			Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));
				iv_fengmian.setImageBitmap(bitmap);
				flag = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void crop(Uri uri, Uri cutImgUri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); //类型
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 5 and 5 give a 1:1 ratio, and outputX and outputY scale the crop
		// to 350 by 350 pixels.
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// 将裁剪的图片传至临时文件
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cutImgUri);
			
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	/*-=-=-=-=-=-=-=-=-=-=-=-=-=-图片处理-=-=-=-=-=-=-=-=-=-=-=-=-=-*/
	/**
	 * 删除图片
	 * @param file
	 */
	public void DeleteFile(File file) {
		// A missing file only sends message 0 to mHandler, which shows the "not found" toast;
		// nothing is deleted.
		if (!file.exists()){
			mHandler.sendEmptyMessage(0);
			return;
		} else {
			if (file.isFile()){
				file.delete();
				return;
			}
			// Directories are emptied recursively, children first, because File.delete removes
			// only empty directories; a null from listFiles is treated like an empty directory.
			if (file.isDirectory()){
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f:childFile){
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}
	
	//读sdcard状态判断
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	//创建路径及获得子文件路径
	private static String getPath(String path){
		// It runs from a static initializer, so it must not touch instance state.
		File f = new File(path);
		//目录不存在时创建
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	// 获得文件，不存在时创建
	private File getFile(String path) {
		File f = new File(path);
		// An existing file is reused as it is, including any earlier image in it; an IOException
		// from creating it is only printed, and the File is returned either way.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}
	
	public Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Returns null when the Uri cannot be opened; BitmapFactory also returns null for data
			// it cannot decode.
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	/*-=-=-=-=-=-=-=-=-=-=-=-=-=-图片处理-=-=-=-=-=-=-=-=-=-=-=-=-=-*/
	Handler mHandler = new Handler() {
        // Created without a Looper argument, so it handles messages on the thread that builds the
        // activity, which is where the toasts are shown.
        @Override
        public void handleMessage(Message msg) {
            // 接收到消息后处理
        	switch (msg.what) {
			// what 0 comes from DeleteFile when the file or folder is missing.
			case 0:
				Toast.makeText(getApplicationContext(), "文件或文件夹不存在", Toast.LENGTH_LONG).show();
				break;
        	case 1:
				Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
        }
	};
}
