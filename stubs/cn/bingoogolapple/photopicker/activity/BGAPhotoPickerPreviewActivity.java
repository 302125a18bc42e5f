// Stand-in for BGAPhotoPicker: pages through photos and lets the user change which of them are selected.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoBaseActivity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /** A photo just taken is shown without the select toggle: it is selected. */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /** The selection when the preview closed, whether by 完成 (RESULT_OK) or by back (RESULT_CANCELED). */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent != null ? intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS) : null;
    }

    private ArrayList<String> mSelectedPhotos;
    private int mMaxChooseCount;
    private TextView mChooseTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        mSelectedPhotos = selected != null ? new ArrayList<>(selected) : new ArrayList<String>();
        mMaxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        setUpTitleBar("");
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(RESULT_OK);
            }
        });
        mChooseTv = barText("");
        mChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        addPhotoPager(photos != null ? photos : new ArrayList<String>(), intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        LinearLayout bottom = new LinearLayout(this);
        bottom.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0xFF333333);
        bottom.addView(mChooseTv);
        bottom.setVisibility(intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false) ? View.GONE : View.VISIBLE);
        mRoot.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        updateSelection();
    }

    @Override
    void onPhotoSelected(int position) {
        super.onPhotoSelected(position);
        updateSelection();
    }

    private void toggleCurrent() {
        if (mPreviewPhotos.isEmpty()) {
            return;
        }
        String photo = mPreviewPhotos.get(mPager.getCurrentItem());
        if (!mSelectedPhotos.remove(photo)) {
            if (mSelectedPhotos.size() >= mMaxChooseCount) {
                toast("最多只能选择" + mMaxChooseCount + "张图片");
                return;
            }
            mSelectedPhotos.add(photo);
        }
        updateSelection();
    }

    private void updateSelection() {
        if (mChooseTv == null) {
            return;
        }
        mRightTv.setText("完成(" + mSelectedPhotos.size() + "/" + mMaxChooseCount + ")");
        boolean chosen = !mPreviewPhotos.isEmpty() && mSelectedPhotos.contains(mPreviewPhotos.get(mPager.getCurrentItem()));
        mChooseTv.setText(chosen ? "☑ 选择" : "☐ 选择");
        mChooseTv.setTextColor(chosen ? 0xFF4CAF50 : Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED);
    }

    private void close(int resultCode) {
        setResult(resultCode, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelectedPhotos));
        finish();
    }
}
