/*
 * Shows a full-screen two-column picker: the left list holds every province in
 * FileUtil.allProvincesList, and tapping one looks up that province's cities and shows them in the
 * right list. The caller supplies the right list's click listener and reads the chosen province
 * from mProvince and its cities from mCityList, both public and filled on each left tap. The
 * constructor inflates the layout, wires both lists, attaches the adapter and content, then
 * configures the window. That order matters because each step reads fields the step before it set.
 */
package com.lorlarix.qmjy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.util.FileUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectRegionPopWin extends PopupWindow {

    private View mView;
    private Context mContext;
    private ListView leftListView;
    public ListView rightListView;
    List<HashMap<String, String>> rightList = new ArrayList<HashMap<String, String>>();
    LeftListAdapter leftAdapter;
    RightListAdapter rightAdapter;
    public List<FileUtil.Region> mCityList;
    public FileUtil.Region mProvince;
    public ArrayList<FileUtil.Region> mCitys;
    public TextView btn_reset;
    /**
     * Decides in the left click handler between building a new city adapter and refreshing the
     * existing one.
     */
    private boolean isFirstIn = true;
    LayoutInflater mInflater;

    public AdapterView.OnItemClickListener mRightListView_itemClick;

    public SelectRegionPopWin(Context context, AdapterView.OnItemClickListener rightListView_itemClick) {

        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.popwin_select_region, null);
        mContext = context;
        // Stored before initView runs, because initView hands it straight to the right list;
        // setting it later would leave city taps unhandled.
        mRightListView_itemClick = rightListView_itemClick;
        initView();

        initAdapter(context);

        setPopwin();
    }

    /**
     * Fills the screen both ways and takes focus so the window gets key events such as back. Touch
     * modality is then turned off so touches outside the content pass to the window underneath.
     */
    private void setPopwin() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        setPopupWindowTouchModal(SelectRegionPopWin.this, false);
    }

    public void initView() {
        leftListView = (ListView) mView.findViewById(R.id.leftListView);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The position indexes allProvincesList directly; that holds because the left
                // adapter is built over that same list. The province code then selects its cities.
                mProvince = FileUtil.allProvincesList.get(position);
                mCityList = FileUtil.getCitysByProvinceCode(mProvince.getCode());
                if (isFirstIn) {
                    // The new adapter wraps mCityList itself, so the right list shows exactly the
                    // cities just looked up, and the list is made visible here.
                    rightAdapter = new RightListAdapter(mCityList, mContext);
                    rightListView.setAdapter(rightAdapter);
                    rightListView.setVisibility(View.VISIBLE);
                } else {
                    rightList.clear();
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });
        rightListView = (ListView) mView.findViewById(R.id.rightListView);
        // The listener is read once at this moment, not on each tap; a null listener leaves city
        // taps with no handler.
        rightListView.setOnItemClickListener(mRightListView_itemClick);
    }

    private void initAdapter(Context context) {
        // Built over the shared province list rather than a copy, so left-list positions match the
        // indices used in the click handler.
        leftAdapter = new LeftListAdapter(FileUtil.allProvincesList, context);
        leftListView.setAdapter(leftAdapter);
        // Binds the inflated layout to the window; setPopwin runs only after this.
        setContentView(mView);
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection. A null window is ignored.
     * Any lookup or invoke failure is caught and printed, which leaves the window's touch modality
     * as it was.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            // The method is not public, so access checks must be lifted before invoke.
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Province adapter that keeps the passed list by reference, so changes to that list show after
     * notifyDataSetChanged.
     */
    class LeftListAdapter extends BaseAdapter {

        private List<FileUtil.Region> mLeftList;
        private Context mContext;

        public LeftListAdapter(List<FileUtil.Region> rightList, Context context) {
            mLeftList = rightList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mLeftList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLeftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, not stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder h;
            // Holder pattern: a recycled row already carries its TextView in its tag, so
            // findViewById runs only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popwin_select_region_item_left, null);
                h = new Holder();
                h.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            h.tv_province.setText(mLeftList.get(position).getValue());
            return convertView;
        }


        class Holder {
            TextView tv_province;
        }
    }

    /**
     * Same holder-based adapter as the province one, over a city list; each row's text comes from
     * getValue.
     */
    class RightListAdapter extends BaseAdapter {

        private List<FileUtil.Region> mRightList;
        private Context mContext;

        public RightListAdapter(List<FileUtil.Region> list, Context context) {
            mRightList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mRightList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRightList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popwin_select_region_item_right, null);
                h = new Holder();
                h.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            h.tv_city.setText(mRightList.get(position).getValue());
            return convertView;
        }

        class Holder {
            TextView tv_city;
        }
    }

}
