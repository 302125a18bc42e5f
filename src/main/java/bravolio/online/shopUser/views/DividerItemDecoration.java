/*
 * Reserves a gap after each RecyclerView item and paints it in one colour.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gap of a fixed size (px) below each item (orientation 1, vertical) or to its right
 * (orientation 0, horizontal).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with RecyclerView.VERTICAL; any other value gets horizontal gaps.
     */
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            // Only the bottom side (or the right side) gets space, so the gap between two items is
            // mSize, not doubled.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    /**
     * onDraw runs before the items are drawn, so the bars sit beneath item content; only attached
     * children are visited.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // With zero margins this rect covers the reserved gap, e.g. a bottom of 200 and a
                // size of 2 fill y 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin, top + mSize, mPaint);
            } else {
                // Mirrors the vertical case on the right edge.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop() - params.topMargin,
                        left + mSize, child.getBottom() + params.bottomMargin + mSize, mPaint);
            }
        }
    }
}
