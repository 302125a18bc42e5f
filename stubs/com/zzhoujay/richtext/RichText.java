// Stand-in for RichText (zzhoujay): HTML into a TextView via Html.fromHtml, its pictures loaded in the background.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RichText {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "RichText");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Object, List<Future<?>>> TASKS = new HashMap<>();
    private static File sCacheDir;

    public interface OnUrlClickListener {
        /** True when handled; false lets the link open as usual. */
        boolean urlClicked(String url);
    }

    /** Downloaded pictures are kept under the app's cache directory. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        dir.mkdirs();
        sCacheDir = dir;
    }

    public static Builder from(String html) {
        return new Builder(html);
    }

    /** Stops the picture loads started for this tag. */
    public static void clear(Object tag) {
        List<Future<?>> tasks;
        synchronized (TASKS) {
            tasks = TASKS.remove(tag);
        }
        if (tasks != null) {
            for (Future<?> task : tasks) {
                task.cancel(true);
            }
        }
    }

    public static class Builder {
        private final String mHtml;
        private Object mTag;
        private boolean mShowBorder = true;
        private int mWidth = Integer.MIN_VALUE;
        private int mHeight = Integer.MIN_VALUE;
        private OnUrlClickListener mUrlClickListener;

        Builder(String html) {
            mHtml = html != null ? html : "";
        }

        public Builder bind(Object tag) {
            mTag = tag;
            return this;
        }

        public Builder showBorder(boolean showBorder) {
            mShowBorder = showBorder;
            return this;
        }

        /** Picture size in px; Integer.MAX_VALUE = the TextView's width, Integer.MIN_VALUE = the picture's own (height keeps the ratio). */
        public Builder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder urlClick(OnUrlClickListener listener) {
            mUrlClickListener = listener;
            return this;
        }

        public void into(final TextView textView) {
            final Object tag = mTag != null ? mTag : textView;
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(mHtml, source -> {
                // Unlike RichText, which shows a placeholder while a picture loads and an error
                // image when the load fails, a picture here takes no space until it has loaded and
                // stays empty if the load fails.
                ImageHolder holder = new ImageHolder(mShowBorder);
                Future<?> task = EXECUTOR.submit(() -> load(source, holder, textView));
                synchronized (TASKS) {
                    List<Future<?>> tasks = TASKS.get(tag);
                    if (tasks == null) {
                        tasks = new ArrayList<>();
                        TASKS.put(tag, tasks);
                    }
                    tasks.add(task);
                }
                return holder;
            }, null));
            if (mUrlClickListener != null) {
                for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    text.removeSpan(span);
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (!mUrlClickListener.urlClicked(span.getURL())) {
                                span.onClick(widget);
                            }
                        }
                    }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(text);
        }

        private void load(String source, final ImageHolder holder, final TextView textView) {
            final Bitmap bitmap;
            try {
                bitmap = decode(fetch(source), textView.getResources().getDisplayMetrics().widthPixels);
            } catch (IOException e) {
                return;
            }
            if (bitmap == null || Thread.currentThread().isInterrupted()) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                int available = textView.getWidth() > 0 ? textView.getWidth()
                        : textView.getResources().getDisplayMetrics().widthPixels;
                available -= textView.getTotalPaddingLeft() + textView.getTotalPaddingRight();
                int w = mWidth == Integer.MAX_VALUE ? available : mWidth == Integer.MIN_VALUE ? bw : mWidth;
                int h = mHeight > 0 && mHeight != Integer.MAX_VALUE ? mHeight : w * bh / bw;
                holder.setPicture(new BitmapDrawable(textView.getResources(), bitmap), w, h);
                textView.setText(textView.getText());
            });
        }
    }

    /** The picture's file: a local path, or a download kept in the cache directory. */
    private static File fetch(String source) throws IOException {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return new File(source.startsWith("file://") ? source.substring(7) : source);
        }
        File dir = sCacheDir != null ? sCacheDir : new File(System.getProperty("java.io.tmpdir"));
        File file = new File(dir, md5(source));
        if (file.exists()) {
            return file;
        }
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot keep " + file);
        }
        return file;
    }

    private static Bitmap decode(File file, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** Stands in the text for a picture: empty until loaded, then the picture at its display size. */
    private static class ImageHolder extends Drawable {
        private final boolean mShowBorder;
        private final Paint mBorderPaint = new Paint();
        private Drawable mPicture;

        ImageHolder(boolean showBorder) {
            mShowBorder = showBorder;
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.LTGRAY);
            setBounds(0, 0, 0, 0);
        }

        void setPicture(Drawable picture, int width, int height) {
            picture.setBounds(0, 0, width, height);
            mPicture = picture;
            setBounds(0, 0, width, height);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (mPicture != null) {
                mPicture.draw(canvas);
                if (mShowBorder) {
                    canvas.drawRect(getBounds(), mBorderPaint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mBorderPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBorderPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
