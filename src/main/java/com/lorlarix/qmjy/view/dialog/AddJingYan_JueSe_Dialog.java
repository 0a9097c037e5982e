/*
 * Dialog for the second step of adding experience: it lists the roles (ZhaoYanYuanBean) of the
 * crew chosen in the previous dialog and submits the picked role as an experience entry. The crew
 * must come in through the two-argument constructor, because initData reads arrayBean for the
 * label and the role list. A role click records yuanBean, and the finish button posts it to the
 * server and closes at once. A successful reply is broadcast on the default EventBus as the string
 * "Submit".
 */
package com.lorlarix.qmjy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.personalcenter.AddActorActivity;
import com.lorlarix.qmjy.adapter.JueSeNameAdapter;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean._17show.CompetitivePlayBean;
import com.lorlarix.qmjy.bean.personalcenter.DataArrayBean;
import com.lorlarix.qmjy.bean.personalcenter.ZhaoYanYuanBean;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.SharePreferenceUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.util.ToastUtils;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 添加角色的对话框
 */
public class AddJingYan_JueSe_Dialog extends Dialog implements View.OnClickListener {

	private TextView tv_addJuese;
	private TextView tv_syb;
	private TextView tv_wancheng;
	private TextView tv_name;
	private ListView lv_juse;
	private Context mContext;
	/**
	 * The same list the adapter shows, so item positions index straight into it.
	 */
	private List<ZhaoYanYuanBean> zhaoyanyuan;
	private String jzid;
	private DataArrayBean arrayBean;
	private ZhaoYanYuanBean yuanBean;
	/**
	 * Running label text; it starts as the crew line and grows with each role click.
	 */
	String name;

	public AddJingYan_JueSe_Dialog(Context context) {
		super(context, R.style.main_pop_menu_dialog);
		mContext = context;
	}
	
	public AddJingYan_JueSe_Dialog(Context context,DataArrayBean arrayBean) {
		super(context, R.style.main_pop_menu_dialog);
		mContext = context;
		this.arrayBean = arrayBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_juese,
				null);
		setContentView(view);
		initView();
		addListener();
		initData();
	}

	private void initView() {
		tv_addJuese = (TextView) findViewById(R.id.textView2_new_juese);
		tv_syb = (TextView) findViewById(R.id.textView3_shangyibu);
		tv_wancheng = (TextView) findViewById(R.id.textView4_wancheng);
		tv_name = (TextView) findViewById(R.id.porint_juese);
		lv_juse = (ListView) findViewById(R.id.listView1_juse);
	}
	
	private void initData() {
		name = "已选择 :" + TextUtil.CCDecodeBase64(arrayBean.getTitle()) + "剧组";
		tv_name.setText(name);
		zhaoyanyuan = arrayBean.getZhaoyanyuan();
		JueSeNameAdapter adaptetr = new JueSeNameAdapter(mContext, zhaoyanyuan, zhaoyanyuan.size());
		lv_juse.setAdapter(adaptetr);
	}
	private void addListener() {
		tv_addJuese.setOnClickListener(this);
		tv_syb.setOnClickListener(this);
		tv_wancheng.setOnClickListener(this);
		lv_juse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				yuanBean = zhaoyanyuan.get(arg2);
				// name is never reset, so clicks append: picking A then B shows "已选择
				// :X剧组&A角色&B角色", while yuanBean keeps only B.
				name = name+"&"+TextUtil.CCDecodeBase64(zhaoyanyuan.get(arg2).getTitle()) + "角色";
				tv_name.setText(name);
				jzid = zhaoyanyuan.get(arg2).getJzid();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView2_new_juese:
			Bundle bun = new Bundle();
			// The new role is created under the crew chosen in the previous step.
			bun.putString("jzid", arrayBean.getJzid());
			ActivityUtil.openActivity(mContext, AddActorActivity.class,bun);
			break;
		case R.id.textView3_shangyibu:
			// Going back builds a fresh crew dialog, which fetches the crew list again and does
			// not keep the earlier choice.
			AddJingYan_JuZu_Dialog dialog = new AddJingYan_JuZu_Dialog(mContext);
			dialog.show();
			dismiss();
			break;
		case R.id.textView4_wancheng:
			// Finish does nothing until a role has been picked.
			if (yuanBean == null) {
				break;
			}
			addJingYanXiu();
			// Closes without waiting for the reply; the callback still shows the toast and posts
			// the event.
			dismiss();
			break;
		}
	}
	
	/**添加经验数据*/
	private void addJingYanXiu() {
		HashMap<String, Object> m = new MyMap("zhaoyanyuan", "xg");
		m.put("usrid", SharePreferenceUtil.getU_id(mContext));
		m.put("auid", SharePreferenceUtil.getU_oauth(mContext));
		m.put("title", yuanBean.getTitle());
		m.put("cont", yuanBean.getCont());
		// The cover comes from the crew, while the title, content and ids come from the picked
		// role.
		m.put("jyx_fengmian", arrayBean.getPic1_lj());
		m.put("jzid", yuanBean.getJzid());
		m.put("zyyid", yuanBean.getZyyid());
		m.put("type", "1");
		HttpUtil.getHttpUrl("http://api.sample.example/api.php", m);
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_LOADING,"http://api.sample.example/api.php", m, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyProgressDialog.dimessDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<Object> arg0) {
				CompetitivePlayBean lBean = new Gson().fromJson(arg0.result
						.toString(), CompetitivePlayBean.class);
				ActivityUtil.identifyJsonCode(lBean.getRst());
				MyProgressDialog.dimessDialog();
				if (lBean.getRst().equals("0")) {
					// Subscribers to String events receive this, and the dialog itself neither
					// waits for nor reads any result.
					EventBus.getDefault().post("Submit");
					ToastUtils.showMessage("提交成功");
				}
			}
		});
	}
}
