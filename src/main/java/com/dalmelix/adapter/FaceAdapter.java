/*
 * Feeds a picker with a fixed set of 53 emoticon drawables, face0 through face52, built once in
 * the constructor and never changed. A position is a plain index into that list, so position n
 * shows face n, and getItem returns the Integer resource id. Each row is a recycled ImageView
 * whose background is set to the chosen drawable.
 */
package com.dalmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalmelix.R;

import java.util.ArrayList;

public class FaceAdapter extends BaseAdapter{
	/**
	 * Drawable resource ids in display order; index n holds face n.
	 */
	private ArrayList<Integer> mList;
	
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call; it holds no state between rows.
	 */
	private ViewHolder holder;
	private Context mContext;
	
	public FaceAdapter(Context context){
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.mContext = context;
		
		// Filled in a fixed order because the position-to-face mapping depends on that order.
		mList = new ArrayList<Integer>();
		
		mList.add(R.drawable.face0);
		mList.add(R.drawable.face1);
		mList.add(R.drawable.face2);
		mList.add(R.drawable.face3);
		mList.add(R.drawable.face4);
		mList.add(R.drawable.face5);
		mList.add(R.drawable.face6);
		mList.add(R.drawable.face7);
		mList.add(R.drawable.face8);
		mList.add(R.drawable.face9);
		mList.add(R.drawable.face10);
		mList.add(R.drawable.face11);
		mList.add(R.drawable.face12);
		mList.add(R.drawable.face13);
		mList.add(R.drawable.face14);
		mList.add(R.drawable.face15);
		mList.add(R.drawable.face16);
		mList.add(R.drawable.face17);
		mList.add(R.drawable.face18);
		mList.add(R.drawable.face19);
		mList.add(R.drawable.face20);
		mList.add(R.drawable.face21);
		mList.add(R.drawable.face22);
		mList.add(R.drawable.face23);
		mList.add(R.drawable.face24);
		mList.add(R.drawable.face25);
		mList.add(R.drawable.face26);
		mList.add(R.drawable.face27);
		mList.add(R.drawable.face28);
		mList.add(R.drawable.face29);
		mList.add(R.drawable.face30);
		mList.add(R.drawable.face31);
		mList.add(R.drawable.face32);
		mList.add(R.drawable.face33);
		mList.add(R.drawable.face34);
		mList.add(R.drawable.face35);
		mList.add(R.drawable.face36);
		mList.add(R.drawable.face37);
		mList.add(R.drawable.face38);
		mList.add(R.drawable.face39);
		mList.add(R.drawable.face40);
		mList.add(R.drawable.face41);
		mList.add(R.drawable.face42);
		mList.add(R.drawable.face43);
		mList.add(R.drawable.face44);
		mList.add(R.drawable.face45);
		mList.add(R.drawable.face46);
		mList.add(R.drawable.face47);
		mList.add(R.drawable.face48);
		mList.add(R.drawable.face49);
		mList.add(R.drawable.face50);
		mList.add(R.drawable.face51);
		mList.add(R.drawable.face52);
		
	}

	@Override
	public int getCount() {
		// The list is always built in the constructor, so this returns 53.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed resource id, not a drawable.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a holder only for a new view; a recycled view reuses the holder stored
		// in its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.dalmelix_face_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.face_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		int drawable_id = mList.get(position);
		// Setting the background replaces whatever face a recycled view showed before.
		holder.imageView.setBackgroundResource(drawable_id);
		return convertView;
	}
	
	private class ViewHolder{
		ImageView imageView;
	}

}
