/*
 * Loads work types from the worktype.json asset, lists them, and returns the tapped one to the
 * caller. Each top-level key of the JSON object becomes one WorkTypeBeanX, with the key as its
 * code and the key's string value as its value, in the order the key iterator yields them. Tapping
 * a row returns result code 100 with the extras "id" (code) and "name" (value), then finishes.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.bean.personalcenter.WorkTypeBeanX;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择工种
 */
public class SelectGongZhongActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.lv_gongzhong)
	private ListView mList;
	
	WorkTypeAdapter1 mAdapter = null;
	public List<WorkTypeBeanX> workTypeList = new ArrayList<WorkTypeBeanX>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_gongzhong);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "选择工种", null,"");
		
		// 解析工种json数据
		int j = 0;
		String json = JsonUtil.getFromAssets(this, "worktype.json");
		try {
			// If the asset text is not a JSON object, the outer catch logs the error and the list
			// stays empty, so the screen shows no rows.
			JSONObject jsonObj = new JSONObject(json);
			Iterator<String> it = jsonObj.keys();
			while(it.hasNext()) {
				String key = it.next();
				try {
					WorkTypeBeanX mWorkTypeBeanX = new WorkTypeBeanX();
					workTypeList.add(mWorkTypeBeanX);
					// j counts the beans added so far, so get(j) addresses the bean appended just
					// above.
					workTypeList.get(j).setCode(key);
					workTypeList.get(j).setValue(jsonObj.getString(key));
					j++;
				} catch (JSONException e) { 
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mAdapter = new WorkTypeAdapter1(this, workTypeList);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The class named in this Intent is never started; the Intent only carries the
				// extras back to the caller through setResult.
				Intent intent = new Intent(SelectGongZhongActivity.this, UploadIDCardActivity.class);
				intent.putExtra("id", workTypeList.get(position).getCode());
				intent.putExtra("name", workTypeList.get(position).getValue());
				setResult(100, intent);
				finish();
			}
		});
	}
}
