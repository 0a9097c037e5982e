package com.lorlarix.qmjy.activity.findwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.ui.MyViewPager;
import com.dalmelix.util.FileUtils;
import com.dalmelix.util.IMMethods;
import com.dalmelix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorlarix.qmjy.R;
import com.lorlarix.qmjy.activity.BaseActivity;
import com.lorlarix.qmjy.util.TextUtil;

import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * @Description: 大图浏览
 */
public class PhotoView_Weibo_Activity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "PhotoView_Weibo_Activity";
    /**
     * Captured at construction and used for the failure messages shown from image-loader
     * callbacks.
     */
    private Context mContext = this;
    private ImageLoader mImageLoader;
    private MyViewPager pager;
    private TextView tvPicIndex;
    private Button btnPicDownload;
    private List<String> picList;
    /**
     * Zero-based index of the visible page; pageListener updates it, and the save button reads it.
     */
    private int pic_index;
    /**
     * Set once from the list size and used as the denominator of the page label.
     */
    private int pic_count;
    /**
     * Any other value, including 0 when the extra is missing, means entries are decoded and may be
     * URLs or local paths.
     */
    private int pic_interface_type;// pic接口类型 1为网络图片
    private TextView tvTopTitle;
    private ImageView imgTopLeft;

    /**
     * Overwritten with the screen size each time the adapter creates a page.
     */
    private int sWidth;
    private int sHeight;

    /**
     * Converts the zero-based position into the label, so position 2 of 5 pictures shows "3 / 5".
     * It also moves pic_index so the save button targets the visible page.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int arg0)
        {
            photoIndex = arg0 + 1;
            pic_index = arg0;
            tvPicIndex.setTextColor(-26266);
            tvPicIndex.setText(photoIndex + " / " + pic_count);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dalmelix_photoview_weibo_layout);
        // The loader must exist before initData attaches the adapter, which calls it for every
        // page.
        initImageLoader();
        initView();
        initData();
    }

    /**
     * @Title: initImageLoader
     * @Description: 初始化UIL
     */
    private void initImageLoader()
    {
        mImageLoader = ImageLoaderHelper.getImageLoader(this, mImageLoader);
    }

    private void initView()
    {
        // 标题
        tvTopTitle = (TextView) findViewById(R.id.dalmelix_top_title);
        tvTopTitle.setText("查看大图");
        // 标题左端图标
        imgTopLeft = (ImageView) findViewById(R.id.dalmelix_top_left);
        imgTopLeft.setVisibility(View.VISIBLE);
        imgTopLeft.setOnClickListener(this);

        // 大图
        pager = (MyViewPager) findViewById(R.id.page_photo_weibo);
        tvPicIndex = (TextView) findViewById(R.id.tv_photo_weibo_index);
        btnPicDownload = (Button) findViewById(R.id.btn_photo_weibo_download);

        // Only later page changes reach the listener; initData writes the initial label itself.
        pager.setOnPageChangeListener(pageListener);
        btnPicDownload.setOnClickListener(this);
    }

    /**
     * One-based page number, written only by pageListener.
     */
    private int photoIndex;

    @SuppressWarnings("unchecked")
    private void initData()
    {
        // The "pic_list" extra must be a List of String; a missing or empty list leaves the
        // adapter with zero pages.
        picList = (List<String>) getIntent().getExtras().get("pic_list");
        pic_index = getIntent().getExtras().getInt("pic_index");
        pic_count = picList.size();
        pic_interface_type = getIntent().getExtras().getInt("pic_interface_type");
        tvPicIndex.setTextColor(-26266);
        // For example, pic_index 0 with 4 pictures shows "1 / 4".
        tvPicIndex.setText((pic_index + 1) + " / " + pic_count);
        pager.setAdapter(new ViewPagerWeiBoAdapter());
        pager.setCurrentItem(pic_index);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_photo_weibo_download)
        {
            // Copied into a final local so the failure message names the picture that was tapped,
            // even if the user swipes before loading finishes.
            final int index = pic_index;
            String path = pic_interface_type == 1 ? "http://203.0.113.10:8082/" + picList.get(pic_index) : TextUtil.CCDecodeBase64(picList.get(pic_index));
            mImageLoader.loadImage(path.startsWith("http") ? path : "file://" + path, new SimpleImageLoadingListener()
            {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap img)
                {
                    Log.e(TAG, "待下载的bitmap = " + img);

                    // Millisecond timestamp plus ".jpg", so saves made in different milliseconds
                    // get different names.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    boolean isSuccess = false;
                    try
                    {
                        // A false result shows a failure message. An IOException is only printed,
                        // and the user gets no message.
                        isSuccess = FileUtils.saveFile(img, fileName);
                        if (isSuccess)
                        {
                            FileUtils.showSDcard();
                        } else
                        {
                            IMMethods.showMessage(mContext, "第" + (index + 1) + "张图片下载失败");
                            Log.e(TAG, "下载失败");
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    IMMethods.showMessage(mContext, "第" + (index + 1) + "张图片下载失败");
                    Log.e(TAG, "下载失败");
                }
            });
        } else if (v.getId() == R.id.dalmelix_top_left)
        {
            finish();
        }
    }

    /**
     * ViewPager adapter
     */
    class ViewPagerWeiBoAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // A null list counts as zero pages.
            return picList == null ? 0 : picList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Each page object is the PhotoView itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            // A new PhotoView is created for every page the pager requests; pages are not reused.
            PhotoView pv = new PhotoView(PhotoView_Weibo_Activity.this);
            sWidth = IMMethods.getScreenWidth(PhotoView_Weibo_Activity.this);
            sHeight = IMMethods.getScreenHeight(PhotoView_Weibo_Activity.this);

            pager.setBackgroundResource(R.color.transparent);

            if (pic_interface_type == 1)
            {
                mImageLoader.displayImage("http://203.0.113.10:8082/" + picList.get(position).toString(), pv, ImageLoaderHelper.options());
            } else
            {
                String PATH = TextUtil.CCDecodeBase64(picList.get(position).toString());
                // 解码后可能是网络地址，也可能是本地路径
                if (PATH.startsWith("http"))
                {
                    mImageLoader.displayImage(PATH, pv, ImageLoaderHelper.getOptions(R.drawable.icon_shop_default));
                } else
                {
                    mImageLoader.displayImage("file://" + PATH, pv, ImageLoaderHelper.getOptions(R.drawable.icon_shop_default));
                }
                Log.e("error", PATH);
            }
            ((ViewGroup) container).addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pv;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewGroup) container).removeView((View) object);
        }
    }

}
