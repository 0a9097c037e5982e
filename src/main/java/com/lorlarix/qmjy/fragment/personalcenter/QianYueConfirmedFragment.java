/*
 * Loads and shows the user's list of confirmed signed roles from the backend. onCreateView
 * inflates the layout, keeps the context and image loader, and installs the row click listener.
 * Each time the fragment becomes visible, toLoadData posts a request carrying the user id and
 * oauth value from shared preferences. On success it parses the JSON with Gson and either fills
 * the list through MyAdapter and Holder or shows the cover view instead. A row click opens
 * FindworkDetailActivity with the role id and crew id of the matching entry in dataList.
 */
package com.lorlarix.qmjy.fragment.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.findwork.FindworkDetailActivity;
import com.lorlarix.qmjy.adapter.BabbageBaseAdapter;
import com.lorlarix.qmjy.adapter.BabbageBaseHolder;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.personalcenter.WoshidaoyanData;
import com.lorlarix.qmjy.fragment.centerview.BaseFragment;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.ImageLoaderHelper;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已确认签约的角色列表
 */

public class QianYueConfirmedFragment extends BaseFragment {
	private Context mContext;
	private View mView;
	private ListView mList;
	private ImageLoader imageLoader;
	private QianyueconfirmedBean qianyueconfirmedBean = null;
	private MyAdapter adapter;
	private List<WoshidaoyanData> dataList = new ArrayList<WoshidaoyanData>();

	@Override
	protected void onVisible() {
		super.onVisible();
		// The data is fetched again on every visibility change, and each success replaces the
		// adapter rather than appending to it.
		toLoadData();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// toLoadData reads mContext, mList and mView, which are all set here, so a load depends on
		// this method having run first.
		mView = inflater.inflate(R.layout.fragment_qianyue_actor_confirmed,
				null);
		mList = (ListView) mView.findViewById(R.id.lv_qianyue_actor_confirmed);
		mContext = getActivity();
		imageLoader = ImageLoaderHelper.getImageLoader(mContext);
		setLinstener();
		return mView;
	}

	private void setLinstener() {
		if (mList != null) {
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						Intent intent = new Intent(getActivity(),
								FindworkDetailActivity.class);
						Bundle bundle = new Bundle();
						// The position indexes dataList, which is the same list the current
						// adapter was built from. Any exception, such as an out-of-range index, is
						// caught and printed instead of crashing.
						WoshidaoyanData woshidaoyanData = dataList
								.get(position);
						bundle.putString("jueseid",
								woshidaoyanData.getJuese_id());
						bundle.putString("juzuid", woshidaoyanData.getJu_id());
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 拉取网络数据
	 */
	private void toLoadData() {
		Log.e("loaddata","YES我执行了一次");
		String url = "https://backend.example/ybnapi.php";
		String uid = SharePreferenceUtil.getU_id(mContext);
		String auid = SharePreferenceUtil.getU_oauth(mContext);
		MyMap m = new MyMap("baoming", "shtglb");
		m.put("usr", uid);
		m.put("usrid", uid);
		m.put("auid", auid);
		m.put("type", "1");
		// The same map m builds the query url and is also passed to post as the request
		// parameters.
		url = HttpUtil.getHttpUrl(url, m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING, url, m,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The progress dialog is dismissed on the failure path here and on the
						// success path below.
						MyProgressDialog.dimessDialog();
						ToastUtils.showMessage("网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						MyProgressDialog.dimessDialog();
						String jsonStr = responseInfo.result.toString();
						Gson gson = new Gson();
						qianyueconfirmedBean = gson.fromJson(jsonStr,
								QianyueconfirmedBean.class);
						// Only rst 0 changes the views. Any other code leaves the previous list
						// and cover state as they were.
						if (qianyueconfirmedBean.getRst() == 0) {
							List<WoshidaoyanData> data = qianyueconfirmedBean
									.getData();
							if (data != null && !data.isEmpty()) {
								// dataList is reassigned to the parsed list, so clicks read the
								// same objects the new adapter shows.
								dataList = data;
								adapter = new MyAdapter(dataList);
								mList.setAdapter(adapter);
								mList.setVisibility(View.VISIBLE);
								// The tv_cover view is always set to the opposite visibility of
								// the list. For example, an empty or null data list hides the list
								// and shows the cover.
								mView.findViewById(R.id.tv_cover).setVisibility(View.GONE);
							} else {
								mList.setVisibility(View.GONE);
								mView.findViewById(R.id.tv_cover).setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	class MyAdapter extends BabbageBaseAdapter<WoshidaoyanData> {

		public MyAdapter(List<WoshidaoyanData> datas) {
			super(datas);
		}

		@Override
		protected BabbageBaseHolder<WoshidaoyanData> getHolder(int position) {
			 // Each call creates a new Holder and stores the position passed in.
			 return new Holder(position);
		}
	}
	
	class Holder extends BabbageBaseHolder<WoshidaoyanData> {

		ImageView iv_pic;
		TextView tv_name, tv_price;
		
		int mPostision;
		
		public Holder(int position) {
			this.mPostision = position;
		}
		
		@Override
		protected void refreshView(WoshidaoyanData data) {
			// The picture value is run through CCDecodeBase64 before display, and icon_life_other
			// is passed to getOptions.
			imageLoader.displayImage(TextUtil.CCDecodeBase64(data.getJuzu_pic()),
					iv_pic, ImageLoaderHelper.getOptions(R.drawable.icon_life_other));
			// A null or empty role name is shown as "未知角色".
			tv_name.setText(TextUtils.isEmpty(data.getJusename()) ? "未知角色"
					: data.getJusename());
			tv_price.setText(data.getMoney());
			// The price text is set but its view is then hidden.
			tv_price.setVisibility(View.GONE);
		}

		@Override
		protected View initView() {
			// The row is inflated and its three views are cached so that refreshView can fill
			// them.
			View view = View.inflate(mContext, R.layout.item_qianyue_actor_confirmed, null);
			iv_pic = (ImageView) view.findViewById(R.id.iv_item_baoming);
			tv_name = (TextView) view
					.findViewById(R.id.tv_item_baoming_name);
			tv_price = (TextView) view
					.findViewById(R.id.tv_item_baoming_price);
			return view;
		}
		
	}

}
