/*
 * Lists the device's contacts for inviting. initData shows a loading overlay and queues a task
 * that queries the contacts provider for every contact id. For each id, it runs a second query on
 * that contact's data rows to fill a ContactsBean with id, name and phone. Back on the UI thread,
 * a non-empty list goes to a YaoqingAdapter, and an empty one shows a message whose tap retries
 * the load. The back button finishes the activity.
 */
package com.dalmelix;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.adapter.YaoqingAdapter;
import com.dalmelix.bean.ContactsBean;

import java.util.ArrayList;

/**
 * 
 * 	邀请界面
 * 
 */
public class YaoqingActivity extends BaseActivity  implements View.OnClickListener{


	private ListView mListView;
	private TextView topTitle;
	private Button topLeft;
	
	
	private ArrayList<ContactsBean> list;
	private YaoqingAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_yaoqing_layout);
		mContext=this;
		//网络
		checkNet(mContext , findViewById(R.id.layout_head_tips));
		
		topTitle=(TextView) findViewById(R.id.dalmelix_top_title);
		topLeft=(Button) findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(this);
		
		topTitle.setText("通讯录");
		
		mListView=(ListView) findViewById(R.id.listview);
		initData();
	}
	
	
	
	private void initData() {
		
		setLoadingShow(true, true, null, null);
		
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			
			@Override
			public void onTaskNumChanged(int arg0) {
			}
			
			@Override
			public void execute() {
				// The list is replaced on every load; the UI callback reads this field after
				// execute fills it.
				list=new ArrayList<ContactsBean>();
				try {  
		            ContentResolver resolver = mContext.getContentResolver();
		            Uri raw_uri = Uri.parse("content://com.android.contacts/contacts");  
		            // Only the _id column is requested, so column index 0 below is the contact id.
		            Cursor cursor = resolver.query(raw_uri, new String[] { "_id" }, null,  
		                    null, null);
		            while (cursor.moveToNext()) {
		            	ContactsBean bean=new ContactsBean();
		                int columnIndex = 0;  
		                int contractID = cursor.getInt(columnIndex);
		                bean.setId(contractID);
		                
		                Uri uri = Uri.parse("content://com.android.contacts/contacts/"  
		                        + contractID + "/data");
		                // One extra query per contact reads its data rows, which tie each data1
		                // value to its mimetype.
		                Cursor cursor2 = resolver.query(uri, new String[] { "mimetype",  
		                        "data1", "data2" }, null, null, null);  
		    			
		                while (cursor2.moveToNext()) {  
		                    String data1 = cursor2.getString(cursor2.getColumnIndex("data1"));
		                    String mimetype = cursor2.getString(cursor2.getColumnIndex("mimetype"));
		                    // A later row of the same type overwrites an earlier one, so a contact
		                    // with two numbers keeps whichever phone row the cursor returns last.
		                    if ("vnd.android.cursor.item/name".equals(mimetype)) {
		                    	bean.setName(data1);
		                    } else if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
		                    	bean.setPhone(data1);
		                    } 
		                }
		                cursor2.close();
		                // A contact with no name or phone rows is still added, with only its id
		                // set.
		                list.add(bean);
		            }
		            cursor.close();
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						setLoadingShow(false, false, null, null);
						// An empty list shows "通讯录为空" with a retry action that reruns initData.
						if (null != list && list.size() > 0) {
							adapter=new YaoqingAdapter(mContext, list);
							mListView.setAdapter(adapter);
						}else{
							setLoadingShow(true, false, "通讯录为空", new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									initData();
								}
							});
						}
					}
				});
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dalmelix_top_left) {
			finish();
		}
	}
	
	
}
