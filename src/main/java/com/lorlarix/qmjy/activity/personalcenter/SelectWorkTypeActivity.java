/*
 * Shows a list of work types built from the map that JsonUtil.getWorkType returns, plus a fixed
 * "演员" entry with code "1". Each map entry becomes a WorkTypeBeanX with the key as its code and
 * the mapped text as its value, in the map's key order. Only an adapter is set here and no item
 * click listener, so tapping a row returns nothing to the caller.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import android.os.Bundle;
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
import java.util.Map;
import java.util.Set;

/**
 * 其他页面在选择工种
 */
public class SelectWorkTypeActivity extends BaseActivity {

	@ViewInject(R.id.tv_global_left)
	private TextView tv_global_left;
	@ViewInject(R.id.tv_global_title)
	private TextView tv_global_title;
	@ViewInject(R.id.tv_worktype)
	private TextView tv_worktype;
	@ViewInject(R.id.lv_worktype)
	private ListView mList;
	
	WorkTypeAdapter1 mAdapter = null;
	public List<WorkTypeBeanX> workTypeList = new ArrayList<WorkTypeBeanX>();
	Map<String, String> typeMap;
	private String sfid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_worktype);
		ViewUtils.inject(this);
		ActivityUtil.setHeader(this, tv_global_left, "", tv_global_title, "选择您的工作类型", null,"");
		
		// Holds the "sfid" extra from the launching Intent, or null if the caller did not supply
		// it.
		sfid = getIntent().getStringExtra("sfid");

		typeMap = JsonUtil.getWorkType(mContext);
		Set<String> keySet = typeMap.keySet();
		// map的所有key集合以iterator返回
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			WorkTypeBeanX typeBean = new WorkTypeBeanX();
			typeBean.setCode(it.next());
			// The value is fetched with the code just stored because it.next() may be called only
			// once per loop pass.
			typeBean.setValue(typeMap.get(typeBean.getCode()));
			workTypeList.add(typeBean);
		}
		// This entry is added after all map entries, so it is always the last row.
		WorkTypeBeanX typeBean1 = new WorkTypeBeanX();
		typeBean1.setCode("1");
		typeBean1.setValue("演员");
		workTypeList.add(typeBean1);

		WorkTypeBeanX typeBean2 = new WorkTypeBeanX();
		typeBean2.setCode("3");
		typeBean2.setValue("其他");

		mAdapter = new WorkTypeAdapter1(this, workTypeList);
		mList.setAdapter(mAdapter);
	}
}
