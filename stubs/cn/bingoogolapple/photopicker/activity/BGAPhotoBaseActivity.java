// Stand-in for BGAPhotoPicker: the title bar and photo pager its screens share (views built in code, no resources).
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

abstract class BGAPhotoBaseActivity extends Activity {
    LinearLayout mRoot;
    TextView mTitleTv;
    TextView mRightTv;
    ViewPager mPager;
    List<String> mPreviewPhotos;

    /** A vertical root with a bar: back, title, and a right-hand action. */
    void setUpTitleBar(String title) {
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv = barText(title);
        mTitleTv.setGravity(Gravity.CENTER);
        mRightTv = barText("");
        bar.addView(back);
        bar.addView(mTitleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mRightTv);
        mRoot.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(mRoot);
    }

    TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A pager under the title bar showing the photos whole, starting at position; the title shows "n/total". */
    void addPhotoPager(List<String> photos, int position) {
        mPreviewPhotos = photos;
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPreviewPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages here are plain ImageViews with no pinch zoom, unlike the BGAPhotoPicker
                // preview, where a photo can be zoomed.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                Glide.with(BGAPhotoBaseActivity.this).load(mPreviewPhotos.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPhotoSelected(position);
            }
        });
        mRoot.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mPager.setCurrentItem(position, false);
        onPhotoSelected(mPager.getCurrentItem());
    }

    void onPhotoSelected(int position) {
        mTitleTv.setText(mPreviewPhotos.isEmpty() ? "" : (position + 1) + "/" + mPreviewPhotos.size());
    }
}
