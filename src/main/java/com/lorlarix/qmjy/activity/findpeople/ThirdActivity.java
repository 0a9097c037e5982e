/*
 * Shows the roles of the crew picked on SecondActivity and returns the chosen one to it. initList
 * reads the "JZL" list, the "number" index and the "KEY_DATE" type and fills two parallel lists,
 * moveGroup for display rows and jsid for ids, so a row position also indexes its id. "Person" and
 * "SendOffer" read the crew's zhaoyanyuan entries, "tougao" its jingyanxiu entries, and "Profes"
 * leaves both lists empty. Finish returns code 200 with the role name and the id at posi; a touch
 * outside ll_bg returns 200 with "0000"; the back button finishes with no result.
 */
package com.lorlarix.qmjy.activity.findpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.adapter.DialogListViewAdapter2;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuseGroup;
import com.lorlarix.qmjy.bean.findpeople.juzu.JuzuIData;
import com.lorlarix.qmjy.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdActivity extends Activity {

	/**
	 * 三级listview
	 */
	private ListView listView;
	/**
	 * 适配器
	 */
	private DialogListViewAdapter2  adapter;
	private TextView tv_title;
	/**
	 * 完成按钮
	 */
	private Button finish;
	
	/**
	 * Index of the chosen crew in jzinfolist, as sent by SecondActivity.
	 */
	private int number;
	/**
	 * 前一步
	 */
	private Button forward_step;
	/**
	 * 第三个activity显示角色名
	 */
	public static TextView show;
	/**
	 * 记录显示角色名在集合中的位置
	 */
	public static int posi;
	/**
	 * 竟演秀 的jyid   招演员的 zyyid
	 */
	private	List<String>jsid = new ArrayList<String>();
	/**
	 * 剧组数据源
	 */
	private ArrayList<JuzuIData>  jzinfolist;
	/**
	 * 数据源
	 */
	private List<JuseGroup> moveGroup;
	/**
	 * 判断是 意向还是 个人信息
	 */
	private String type;
	private LinearLayout ll_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		// initList runs before the title check because it sets type; a type matching neither test
		// keeps the layout's own title.
		initList();
		
		if("Person".equals(type)||"Profes".equals(type)||"SendOffer".equals(type)){
			tv_title.setText("选择需求");
		}else if("tougao".equals(type)){
			tv_title.setText("选择竟演秀");
		}

		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		
		forward_step = (Button) findViewById(R.id.laststep);
		forward_step.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no role name shown, Finish only shows a toast and the screen stays open.
				if("".equals(show.getText())){
					Toast.makeText(ThirdActivity.this, "请选择角色", Toast.LENGTH_LONG).show();
				}else{
					Log.i("YYY", "4");
			    Intent intent = new Intent();
				intent.putExtra("data", show.getText());//第三级传递数据 是 角色名
				// posi has to be a valid index into jsid; for a "tougao" row whose jyid was null
				// the returned id is null.
				intent.putExtra("posi",  jsid.get(posi));//第三级传递数据 招演员的zyyid 竟演秀 的jyid
				setResult(200, intent);
				finish();
				}
			}
		});

		// show is assigned after the listeners are attached; they read it only when clicked, by
		// which time it is set.
		show = (TextView) findViewById(R.id.tv_shwo);
		
		listView = (ListView) findViewById(R.id.listViewDialog);

		adapter = new DialogListViewAdapter2(ThirdActivity.this,moveGroup);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}

	/**
	 * 初始化
	 */
	public void  initList(){
		Bundle bundle = getIntent().getExtras();
		 
		 jzinfolist = (ArrayList<JuzuIData>)bundle.getSerializable("JZL");
		 number = bundle.getInt("number");
		 
		 type = bundle.getString("KEY_DATE");
		
		 moveGroup = new ArrayList<JuseGroup>();
		 
		 // Each zhaoyanyuan entry becomes one row: a non-null title goes through CCDecodeBase64 as
		 // the role name, and the signed flag is "1" when is_qianyue is "1", "0" for any other
		 // non-null value, and left unset when null.
		 if(type.equals("Person")||"SendOffer".equals(type)){

			 for(int x = 0;x<jzinfolist.get(number).getZhaoyanyuan().size();x++) {
				 JuseGroup jg = new JuseGroup();
				 if(jzinfolist.get(number).getZhaoyanyuan().get(x).getTitle()!=null){
				    jg.setRoleName(TextUtil.CCDecodeBase64(jzinfolist.get(number).getZhaoyanyuan().get(x).getTitle())); //角色名
				 }
				 	if (jzinfolist.get(number).getZhaoyanyuan().get(x).getIs_qianyue() != null) {
				 		if("1".equals(jzinfolist.get(number).getZhaoyanyuan().get(x).getIs_qianyue())){
					 							jg.setIsbeSigned("1");
				 		}else{
									jg.setIsbeSigned("0");
	        			}
	        	}	
				 moveGroup.add(jg);
				 Log.i("YYY", (jzinfolist.get(number).getZhaoyanyuan().get(x).getIs_qianyue())+"");
			 }

			 // Ids are added in the same order without filtering, so row x's id is jsid.get(x).
			 for (int a= 0; a < jzinfolist.get(number).getZhaoyanyuan().size(); a++) { //招演员的id
				 jsid.add(jzinfolist.get(number).getZhaoyanyuan().get(a).getZyyid());
			    }

		 }else if(type.equals("Profes")){
			 
		 }else if(type.equals("tougao")){

			 for(int x = 0;x<jzinfolist.get(number).getJingyanxiu().size();x++) {
				 JuseGroup jg = new JuseGroup();
				 if(jzinfolist.get(number).getJingyanxiu().get(x).getTitle()!=null){
				    jg.setRoleName(TextUtil.CCDecodeBase64(jzinfolist.get(number).getJingyanxiu().get(x).getTitle()));  //角色名
				 }
					    // Every "tougao" row gets the flag "3", whatever its data.
					    jg.setIsbeSigned("3");
				 moveGroup.add(jg);
			 }

			 for (int a= 0; a < jzinfolist.get(number).getJingyanxiu().size(); a++) { //竟演秀的id
				 // Null jyid values are stored as null, as their rows stay in moveGroup, so a
				 // list position always matches jsid.
				 if(jzinfolist.get(number).getJingyanxiu().get(a).getJyid()!=null){
				 jsid.add(jzinfolist.get(number).getJingyanxiu().get(a).getJyid());
				 }else{
				 jsid.add(null);
				 }
		    }
		    
		 }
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
			// Unlike Finish, this sends "0000" under "data", which SecondActivity takes as a
			// cancel and closes as well; presses on ll_bg's edges count as outside.
			if(x>left&&x<right&&y>top&&y<bottom);//说明不退出
			else{
				Intent myintent = new Intent();
				myintent.putExtra("data","0000");
				setResult(200,myintent);
				finish();
			}
			// Every ACTION_DOWN is consumed, whether or not it closes the screen.
			result=true;
		}else
			result=super.onTouchEvent(event);
		return result;
	}
}
