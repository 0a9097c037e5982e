/*
 * Runs a keyword search for videos and shows the results in a grid. Pressing Enter in the search
 * field hides the keyboard and calls searchVideo. That method posts a "17show"/"search" request,
 * parses the JSON into RecommendVideoListBean and stores its data in mList. updateUI then builds a
 * fresh adapter over mList, so it must run only after mList has been replaced. Tapping a result
 * opens _17ShowDetailActivity2 with that video's id, and the cancel button finishes the screen.
 */
package com.lorlarix.qmjy.activity._17show;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.adapter.ComAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.Zan;
import com.lorlarix.qmjy.bean._17show.RecommendBean;
import com.lorlarix.qmjy.bean._17show.RecommendVideoListBean;
import com.lorlarix.qmjy.bean.login.UserBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ViewHolder;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {
	/**
	 * Replaced by a newly parsed bean on every successful response, so it only holds the latest
	 * search.
	 */
	private RecommendVideoListBean mBean = new RecommendVideoListBean();
	private List<RecommendBean> mList = new ArrayList<RecommendBean>();
	private ComAdapter<RecommendBean> mAdapter;
	/**
	 * Sent with pageSize as decimal strings in every search request, e.g. "page"="0" and
	 * "pcnt"="10".
	 */
	private int page = 0;
	private int pageSize = 10;
	@ViewInject(R.id.edt_search)
	private EditText edt_search;
	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;
	@ViewInject(R.id.search_video_gridview)
	private PullToRefreshGridView search_video_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must follow setContentView so the @ViewInject fields and the @OnClick method can be
		// bound. initEvents needs edt_search, so it must come after this.
		ViewUtils.inject(this);
		initEvents();
	}

	private void initEvents() {
		edt_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true for both the down and the up event of Enter so the field never gets
				// the key. Only the down event searches, so one press sends one request, not two.
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					flag = true;
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						hideKeybord();
						searchVideo();
					}
				}
				return flag;
			}
		});
	}

	/**
	 * Builds a new adapter around the current mList each time it is called, which replaces the
	 * whole grid. The item click listener is also reset on every call.
	 */
	private void updateUI() {
		try {
			mAdapter = new ComAdapter<RecommendBean>(mContext,
					R.layout.item_fragment_recommend_gv, mList) {
				@Override
				public void customSet(ViewHolder holder,
						RecommendBean item, int position) {
					String fengmian_lj = item.getFengmian_lj();
					// An empty cover link falls back to a fixed background value instead of an
					// image.
					if (TextUtil.isNotNull(fengmian_lj)) {
						holder.setImageResource(R.id.img_vidio_title,
								TextUtil.CCDecodeBase64(fengmian_lj), 0, 0);
					} else {
						holder.setImageBackground(R.id.img_vidio_title,
								-8225);
					}
					UserBean userBean = item.getInfo();
					// When getInfo() is null the avatar view is not touched at all.
					if (userBean != null) {
						String touxiang_lj = userBean.getTouxiang_lj();
						if (TextUtil.isNotNull(touxiang_lj)) {
							holder.setImageResource(R.id.img_avatar,
									TextUtil.CCDecodeBase64(touxiang_lj), 0, 0);
						} else {
							holder.setImageBackground(R.id.img_avatar,
									-8225);
						}
					}
					String biaoti = item.getBiaoti();
					if (TextUtil.isNotNull(biaoti)) {
						holder.setText(R.id.tv_video_title,
								TextUtil.CCDecodeBase64(biaoti));
					} else {
						holder.setText(R.id.tv_video_title,
								"没有标题");
					}
					// The like count is the size of the dianzan list, and a null list shows "0".
					ArrayList<Zan> dianzan = item.getDianzan();
					if (dianzan != null) {
						holder.setText(R.id.tv_zan, dianzan.size() + "");
					} else {
						holder.setText(R.id.tv_zan, "0");
					}
				}
			};
			search_video_gridview.setAdapter(mAdapter);
			search_video_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The item comes from the adapter view at the tapped position. Only
							// its id is passed on, under the key "video_id".
							RecommendBean rb = (RecommendBean) parent
									.getItemAtPosition(position);
							Bundle b = new Bundle();
							b.putInt("video_id", rb.getId());
							ActivityUtil.openActivity(mContext,
									_17ShowDetailActivity2.class, b);
						}
					});
		} catch (Exception e) {

		}
	}

	protected void searchVideo() {
		// The text is trimmed first, so input made only of whitespace counts as empty and sends no
		// request.
		String search_content = edt_search.getText().toString().trim();
		if (!TextUtil.isNotNull(search_content)) {
			Toast.makeText(mContext, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, Object> m = new MyMap("17show", "search");
			// The query goes through TextUtil.CCEncodeBase64 before sending, and the results are
			// later read through CCDecodeBase64 in updateUI.
			m.put("cont", TextUtil.CCEncodeBase64(search_content));
			m.put("pcnt", pageSize + "");
			m.put("page", page + "");
			HttpUtil.getHttpUrl("http://api.app.example/ybnapi.php", m);
			// Shows the IS_LOADING dialog. Both callbacks dismiss it.
			HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,
					"http://api.app.example/ybnapi.php", m,
					new RequestCallBack<Object>() {
						@Override
						public void onFailure(HttpException e, String msg) {
							MyProgressDialog.dimessDialog();
							Toast.makeText(mContext, "没有搜索到相关视频",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<Object> respInfo) {
							String json_str = respInfo.result.toString();
							Gson gson = new Gson();
							mBean = gson.fromJson(json_str,
									RecommendVideoListBean.class);
							// identifyJsonCode gets every result code before the success check.
							ActivityUtil.identifyJsonCode(mBean.getRst());
							MyProgressDialog.dimessDialog();
							// Only "0" counts as success. Any other code, an empty or null data
							// list, and a network failure all lead to the same "no related videos"
							// toast.
							if (mBean.getRst().equals("0")) {
								mList = mBean.getData();
								if (mList == null || mList.size() == 0) {
									Toast.makeText(mContext, "没有搜索到相关视频",
											Toast.LENGTH_SHORT).show();
								} else {
									updateUI();
								}
							} else {
								Toast.makeText(mContext, "没有搜索到相关视频",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	private void hideKeybord() {
		// Uses the window token of the focused view. It is called from the key listener, while the
		// search field has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@OnClick({ R.id.tv_cancel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
