// Stand-in for BGAPhotoPicker: shows up to nine photos (paths or URLs) in a grid and reports taps on them.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends RecyclerView {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private final ArrayList<String> mData = new ArrayList<>();
    private final GridLayoutManager mLayoutManager;
    private Delegate mDelegate;
    private int mCurrentClickItemPosition;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(mLayoutManager);
        setNestedScrollingEnabled(false);
        setAdapter(new PhotoAdapter());
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** One or four photos go in two columns, other counts in three. */
    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) {
            mData.addAll(photos);
        }
        // A lone photo here is one cell of a two-column grid, while the library's layout by
        // default shows a single photo as one larger image rather than as a grid cell.
        mLayoutManager.setSpanCount(mData.size() == 1 || mData.size() == 4 ? 2 : 3);
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    private class PhotoAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            cell.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Glide.with(getContext()).load(mData.get(position)).into((ImageView) ((FrameLayout) holder.itemView).getChildAt(0));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (clicked == NO_POSITION) {
                        return;
                    }
                    mCurrentClickItemPosition = clicked;
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, clicked, mData.get(clicked), mData);
                    }
                }
            });
        }
    }
}
