/*
 * Reuses the AddActorActivity form for an existing role. initView fills the fields from the
 * serialized XUQIU_BEAN extra, and submit sends the same fields as action "xg" with the role's ids
 * and status. The extra must be present, since both hooks read mBean.
 */
package com.lorlarix.qmjy.activity.personalcenter;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorlarix.qmjy.bean.BaseBean;
import com.lorlarix.qmjy.bean.MyMap;
import com.lorlarix.qmjy.bean.findwork.actor.FWBeanI;
import com.lorlarix.qmjy.util.ActivityUtil;
import com.lorlarix.qmjy.util.HttpUtil;
import com.lorlarix.qmjy.util.TextUtil;
import com.lorlarix.qmjy.widget.MyProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 编辑角色（extra XUQIU_BEAN），保存后发出 "UPDATEACTOR"
 */
public class EditActorActivity extends AddActorActivity {

	private FWBeanI mBean;

	@Override
	String title() {
		return "编辑角色";
	}

	@Override
	void initView() {
		mBean = (FWBeanI) getIntent().getSerializableExtra("XUQIU_BEAN");
		// title and cont are stored Base64-encoded and decoded for display; form encodes them
		// again on submit.
		et_title.setText(TextUtil.CCDecodeBase64(mBean.getTitle()));
		et_cont.setText(TextUtil.CCDecodeBase64(mBean.getCont()));
		// A juese other than "1" or "2" leaves both buttons unchecked, so form sends "0".
		rb_male.setChecked("1".equals(mBean.getJuese()));
		rb_female.setChecked("2".equals(mBean.getJuese()));
		et_agegroup.setText(mBean.getXq_agegroup());
		et_xiaozhuan.setText(mBean.getXiaozhuan());
		et_beizhu.setText(mBean.getBeizhu());
	}

	@Override
	void submit() {
		MyMap m = form("xg");
		m.put("zyyid", mBean.getZyyid());
		// jzid and zhuangtai are sent back unchanged from the bean, not read from the intent.
		m.put("jzid", mBean.getJzid());
		m.put("zhuangtai", mBean.getZhuangtai());
		HttpUtil.post(mContext, MyProgressDialog.MSGType.IS_UPDATING, "https://api.castingapp.example/ybnapi.php", m, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> response) {
				MyProgressDialog.dimessDialog();
				BaseBean bean = new Gson().fromJson(response.result.toString(), BaseBean.class);
				if ("0".equals(bean.getRst())) {
					// No activity result is set here; other screens learn of the edit only through
					// this event.
					EventBus.getDefault().post("UPDATEACTOR");
					finish();
				} else {
					ActivityUtil.identifyJsonCode(bean.getRst());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyProgressDialog.dimessDialog();
			}
		});
	}
}
