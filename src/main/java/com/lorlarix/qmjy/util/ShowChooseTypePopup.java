/*
 * Shows a single shared drop-down list of fixed choices and hands the tapped text to a listener.
 * The what argument selects the list: education levels or performer types. The singleton keeps the
 * last PopupWindow, so calling show while it is open only dismisses it; otherwise a new window and
 * list are built on every call.
 */
package com.lorlarix.qmjy.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlarix.qmjy.R;

public class ShowChooseTypePopup {
	private static ShowChooseTypePopup showChooseTypePopup;
	private PopupWindow popupWindow;
	private ListView lv_listView;
	public static final int TYPE_XUELI=1;
	public static final int TYPE_LEIXING = 2;
	public static String[] keys ={ "小鲜肉", "小花旦", "实力派", "童星", "硬汉", "特型",
          "外籍" };
	private static final String[] xueli = {"小 学", "初 中", "高 中", "中 专",
        "大 专", "本 科", "硕 士" };
	public static synchronized ShowChooseTypePopup getInstance(){
		if(showChooseTypePopup==null){
			showChooseTypePopup=new ShowChooseTypePopup();
		}
		return showChooseTypePopup;
	}
	public void show(final Context context,View dropDownView,final OnWindowItemClickListener onWindowItemClickListener, final int what){
		// Acts as a toggle: a second call while the popup is showing dismisses it and returns
		// without rebuilding.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			View contentView=View.inflate(context, R.layout.layout_showchoosetype, null);
			lv_listView=(ListView)contentView.findViewById(R.id.lv_choosetype);

			// A what value other than TYPE_LEIXING or TYPE_XUELI leaves the list without an
			// adapter, and no branch below shows the window.
			if(what==TYPE_LEIXING){
				lv_listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_singleline_text, R.id.tv_singleline_text, keys));
			}else if(what==TYPE_XUELI){
				lv_listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_singleline_text, R.id.tv_singleline_text, xueli));
			}
			lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					
				// position indexes the same array the adapter was built from, so the returned text
				// matches the tapped row.
				if(what==TYPE_LEIXING){
					onWindowItemClickListener.onClick(keys[position]);
				}else if(what==TYPE_XUELI){
					onWindowItemClickListener.onClick(xueli[position]);
				}
				popupWindow.dismiss();
					
				}
			});
			// The window size is fixed at 500 by 550 pixels and is not scaled for screen density.
			popupWindow=new PopupWindow(contentView, 500, 550);
			popupWindow.setFocusable(true);
			ColorDrawable colorDrawable=new ColorDrawable(Color.parseColor("#44000000"));
			popupWindow.setBackgroundDrawable(colorDrawable);
			if (what==TYPE_XUELI) {
				popupWindow.showAsDropDown(dropDownView, 0, 5);
			}else if(what==TYPE_LEIXING){
				// Shifts the popup right by the screen width minus 400 pixels; on a
				// 1080-pixel-wide screen the offset is 680.
				int xOff=context.getResources().getDisplayMetrics().widthPixels-400;
				popupWindow.showAsDropDown(dropDownView,xOff, 5);

			}
		}
	}

		public	interface 	OnWindowItemClickListener{
		public void onClick(String item);
	}
}
