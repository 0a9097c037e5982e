/*
 * Loads the videos submitted for one role, named by the "juese_id" extra, and shows them in a
 * grid. onCreate reads the extras, then posts one request carrying the stored auid and the role id
 * as jsid. listData and the adapter are filled only when the reply succeeds with data. The click
 * listener reads that same listData, so a tap opens the video detail screen only after a
 * successful load. The incoming usrid is forwarded to that screen as "juzu_usrid".
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.activity._17show._17ShowDetailActivity2;
import com.lorlarix.qmjy.adapter.ZuoPinJiAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.ShiPinBean;
import com.lorlarix.qmjy.bean.personalcenter.ZuoPinJiListBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.List;

/** 根据角色ID,查看已报名视频列表
 *
 */
public class LookVideoListByJueseIDActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	public TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	public TextView tv_global_title;
	@ViewInject(R.id.gv_lookShipinjiByJueseID)
	private PullToRefreshGridView gridView;
	/******private variable-start******/
	private String juese_id;
	private String usrid;
	private List<ShiPinBean> listData;
	private ZuoPinJiAdapter adapter;
	/******private variable-end******/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_account);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, null, tv_global_title, "报名视频列集", tv_global_right, "");
		/**intent**/
		juese_id = getIntent().getStringExtra("juese_id");
		usrid = getIntent().getStringExtra("usrid");
		MyMap map = new MyMap("baoming", "jueselb");
		map.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		map.put("jsid", juese_id);
		HttpUtil.getHttpUrl("http://api.example/ybnapi.php", map);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, "http://api.example/ybnapi.php", map, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				ZuoPinJiListBean  bean = new Gson().fromJson(response.result.toString(), ZuoPinJiListBean.class);
				// A rst of "0" marks success. Any other code shows the retry toast and leaves the
				// grid unchanged.
				if(bean.getRst().equals("0")){
					// Only the first item decides emptiness: if its shipin_lj is empty the list
					// counts as no data, even when later entries have one.
					if(bean.getData() != null && !bean.getData().isEmpty()
							&& !TextUtils.isEmpty(bean.getData().get(0).getShipin_lj())){
						listData = bean.getData();
						adapter = new ZuoPinJiAdapter(mContext, listData);
						gridView.setAdapter(adapter);
					}else{
						ToastUtils.showMessage("暂无数据");
					}
				}else{
					ToastUtils.showMessage("加载失败，请重试");
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
				ToastUtils.showMessage("加载失败，请重试");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(listData.get(position) != null){
					Bundle b = new Bundle();
					// The detail screen takes integer extras, so the string id and usrid from the
					// response are parsed here. usrid is the video owner's id, while juzu_usrid
					// carries the id this screen received.
					b.putInt("video_id", Integer.parseInt(listData.get(position).getId()));
					b.putInt("usrid", Integer.parseInt(listData.get(position).getUsrid()));
					b.putString("juzu_usrid", usrid);
					b.putBoolean("is_me", false);
					ActivityUtil.openActivity(mContext, _17ShowDetailActivity2.class, b);
				}
			}
		});
	}

}
