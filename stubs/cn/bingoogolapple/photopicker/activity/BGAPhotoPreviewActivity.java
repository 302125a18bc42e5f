// Stand-in for BGAPhotoPicker: pages through photos (paths or URLs), optionally saving the shown one to a folder.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends BGAPhotoBaseActivity {
    private static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /** With null there is no save action. */
        public IntentBuilder saveImgDir(File saveImgDir) {
            mIntent.putExtra(EXTRA_SAVE_IMG_DIR, saveImgDir);
            return this;
        }

        public IntentBuilder previewPhoto(String photoPath) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photoPath);
            return previewPhotos(photos);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    private File mSaveImgDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveImgDir = (File) getIntent().getSerializableExtra(EXTRA_SAVE_IMG_DIR);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        setUpTitleBar("");
        if (mSaveImgDir != null) {
            mRightTv.setText("保存");
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPreviewPhotos.isEmpty()) {
                        save(mPreviewPhotos.get(mPager.getCurrentItem()));
                    }
                }
            });
        }
        addPhotoPager(photos != null ? photos : new ArrayList<String>(), getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0));
    }

    private void save(final String photo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(photo).getLastPathSegment();
                final File target = new File(mSaveImgDir, name != null ? name : "IMG_" + System.currentTimeMillis() + ".jpg");
                boolean saved;
                mSaveImgDir.mkdirs();
                boolean remote = photo.startsWith("http://") || photo.startsWith("https://");
                try (InputStream in = remote ? new URL(photo).openStream() : new FileInputStream(photo);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                final String message = saved ? "图片已保存到" + target.getPath() : "保存图片失败";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast(message);
                    }
                });
            }
        }).start();
    }
}
