/*
 * Shows one row per UploadBean, with a SeekBar and a percentage label derived from the bean's
 * progress string. When a row reaches 100 it is hidden, and its bean is removed from the shared
 * list in a task posted to the parent view, after which the adapter refreshes. refreshData either
 * swaps in a new list or just redraws.
 */
package com.lorlarix.qmjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.bean._17show.UploadBean;

import java.util.ArrayList;

public class UploadAdapter extends  BaseAdapter{
	private ArrayList<UploadBean> mList = new ArrayList<UploadBean>();
	private Context context;
	public UploadAdapter(Context context ,ArrayList<UploadBean> mList){
		this.mList = mList;
		this.context = context;
	}
	@Override
	public int getCount() {
		// mList must not be null, whether it came from the constructor or from refreshData,
		// because it is used here without a check.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void refreshData(ArrayList<UploadBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}
	public void refreshData(UploadBean bean){
		notifyDataSetChanged();
	}
	public void  addData(){
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView == null){
			viewHolder =new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_upload_item, null);
			viewHolder.mSeek = (SeekBar) convertView.findViewById(R.id.id_seek);
			viewHolder.tv_jindu = (TextView) convertView.findViewById(R.id.textView1_jindu_1);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		double max = viewHolder.mSeek.getMax();
		// The progress string is read as a fraction: with a SeekBar max of 100, "0.37" gives
		// (int)(100 * 0.37) = 37, shown as 37%. A string that is not a number makes parseDouble
		// throw.
		double touming = Double.parseDouble(mList.get(position).getProgress());
		int progress = (int) (max*touming);
		viewHolder.mSeek.setProgress(progress);
		viewHolder.mSeek.setPressed(false);
		viewHolder.tv_jindu.setText(progress+"%");
		// Reset to visible first, because a recycled row may have been hidden while it showed a
		// finished upload.
		convertView.setVisibility(View.VISIBLE);
		// Only exactly 100 counts as finished; because of the int cast, a fraction of 0.999 gives
		// 99 and the row stays.
		if (progress == 100) {
			convertView.setVisibility(View.GONE);
			// The finished item leaves the shared list after this layout pass, so the rows still to
			// be laid out keep their positions.
			final UploadBean done = mList.get(position);
			parent.post(new Runnable() {
				@Override
				public void run() {
					// Removal is by the captured bean, not by position, since positions can shift
					// before the posted task runs.
					mList.remove(done);
					refreshData(mList);
				}
			});
		}
		return convertView;
	}
	class ViewHolder{
		SeekBar mSeek;
		public TextView tv_jindu;
	}
}
