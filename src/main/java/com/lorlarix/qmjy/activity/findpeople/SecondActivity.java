/*
 * Shows a single-choice list of crew names passed in by the caller and, once one is chosen, opens
 * ThirdActivity to pick a role within that crew. The caller's extras supply the crew objects
 * ("JZL"), their display names ("JZ") and a page type ("KEY_DATE"), which are passed on along with
 * the chosen index. The cancel button, a touch outside the ll_bg panel, or a "0000" reply from
 * ThirdActivity all return code 200 with "0000" in "data2". A completed choice returns "crew
 * name,role name" plus the crew id and the role's id.
 */
package com.lorlarix.qmjy.activity.findpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.DialogListViewAdapter;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuIData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecondActivity extends Activity {

	/**
	 * Index of the chosen crew in jzinfolist, read when Next is pressed; being static, its value
	 * outlives this activity instance.
	 */
	public static int number=999;
	/**
	 * 剧组数据源(剧组名等)
	 */
	private ArrayList<JuzuIData> jzinfolist;
	/**
	 * 显示剧组的ListView控件
	 */
	private ListView listView;
	/**
	 * ListView的适配器
	 */
	private DialogListViewAdapter adapter;
	/**
	 * 退出对话框的取消按钮
	 */
	private Button btn_cancle;
	
	public TextView porint;
	/**
	 * 下一步按钮
	 */
	Button next_step;
	/**
	 * 数据源
	 */
	private ArrayList<String> jzlist;
	/**
	 * 判断是 意向的哪个页面来的
	 */
	private String type;

	private HashMap<String, Boolean> mStates = new HashMap<String, Boolean>();
	
	/**
	 * 选中的剧组id
	 */
	String jzid;
	/**
	 * 第三个页面 传来的角色名称
	 */
	String name;
	/**
	 * Static so code outside this activity can write the chosen crew name here; an empty text is
	 * what Next treats as nothing chosen.
	 */
	public static TextView tv_Show;
	LinearLayout ll_bg;

	public Activity mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);

		mContext = this;
		next_step =(Button) findViewById(R.id.next_step);
		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		init();

		next_step.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent;
				// With an empty display text only a toast is shown and no index is read; otherwise
				// the crew id is captured now so onActivityResult can return it later.
				if(tv_Show.getText().equals("")){
					Toast.makeText(SecondActivity.this, "请选择剧组", Toast.LENGTH_LONG).show();
				}else{
					jzid = jzinfolist.get(number).getJzid();
				Bundle m1 = new Bundle();
				m1.putSerializable("JZL", jzinfolist);
				m1.putInt("number", number);
				m1.putString("KEY_DATE", type);
				m1.putString("JZNAME", tv_Show.getText() + "");
				intent = new Intent(SecondActivity.this, ThirdActivity.class);
				intent.putExtras(m1);
				// Request code 100 is what onActivityResult matches against.
				startActivityForResult(intent, 100);
				}

			}
		});

	}

	// 通过 onActivityResult 启动返回值
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data){
	 // Only a 200 reply is handled; ThirdActivity's back button finishes without setting a result,
	 // so this screen stays open for another choice.
	 if (requestCode == 100 && resultCode == 200) {
			 name = data.getStringExtra("data");
			 String zyyzzrjyid = data.getStringExtra("posi");
			 // "0000" is the marker ThirdActivity sends on an outside touch; passing it on makes
			 // the caller treat the whole chooser as cancelled.
			 if(name.equals("0000"))
			{
				 Intent myintent = new Intent();
				 myintent.putExtra("data2", "0000");
				 setResult(200,myintent);
				 finish();
			 }else{
				 Intent myintent = new Intent();
				// For crew "A" and role "B" this gives "A,B"; the crew id saved on Next and
				// ThirdActivity's "posi" id travel with it.
				myintent.putExtra("data2", tv_Show.getText() + "" + "," + name);
				myintent.putExtra("jzid", jzid);
				myintent.putExtra("zyyzzr", zyyzzrjyid);
				setResult(200,myintent);
				finish();
			}
	 }
	 }




	/**
	 * 初始化
	 */
	private void init() {

		// Must run before the adapter is built, since it fills jzlist, the adapter's data.
		initmGroup();

		porint = (TextView) findViewById(R.id.porint);
		listView = (ListView) findViewById(R.id.listViewDialog);
		
		tv_Show = (TextView) findViewById(R.id.shwo);

		adapter = new DialogListViewAdapter(SecondActivity.this, jzlist);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		

		btn_cancle = (Button) findViewById(R.id.btn_cancle);

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myintent = new Intent();
				myintent.putExtra("data2", "0000");
				setResult(200,myintent);
				finish();
			}
		});
	}

	private void initmGroup() {
		// Assumes the launching intent carries a bundle holding these keys.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("KEY_DATE");
				jzinfolist = (ArrayList<JuzuIData>) bundle
						.getSerializable("JZL");
				jzlist =  (ArrayList<String>) bundle
						.getStringArrayList("JZ");
				
	}

	   @Override
		public boolean onTouchEvent(MotionEvent event) {
			boolean result=false;
			int action=event.getAction();
			float x=event.getX();
			float y=event.getY();
			if(action==MotionEvent.ACTION_DOWN){
				int left=ll_bg.getLeft();
				int top=ll_bg.getTop();
				int right =ll_bg.getRight() ;
				int bottom=ll_bg.getBottom();
				// The empty branch keeps the screen for a press strictly inside ll_bg's edges; a
				// press exactly on an edge, e.g. x equal to left, counts as outside and closes.
				if(x>left&&x<right&&y>top&&y<bottom);//说明不退出
				else{
				Intent myintent = new Intent();
				myintent.putExtra("data2","0000");
				setResult(200,myintent);
				finish();
				}
				// Every ACTION_DOWN is consumed, whether or not it closes the screen; other
				// actions get the default handling.
				result=true;
			}else
				result=super.onTouchEvent(event);
			return result;
		}

	public Map<String, Boolean> Inject(Map<String, Boolean> states) {
		mStates = (HashMap<String, Boolean>) states;
		return mStates;
	}
}
