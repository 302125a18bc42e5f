/*
 * Gives every goods card the same four-sided spacing, read once from a map.
 */
package bravolio.online.shopUser.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Space (px) around each goods card, read from the keys top_decoration, bottom_decoration,
 * left_decoration and right_decoration.
 */
public class RecyclerViewGoodsItemDecoration extends RecyclerView.ItemDecoration {
    private final int mTop;
    private final int mBottom;
    private final int mLeft;
    private final int mRight;

    public RecyclerViewGoodsItemDecoration(HashMap<String, Integer> decorations) {
        // Each value is unboxed, so a missing key throws NullPointerException here; later changes
        // to the map are ignored.
        mTop = decorations.get("top_decoration");
        mBottom = decorations.get("bottom_decoration");
        mLeft = decorations.get("left_decoration");
        mRight = decorations.get("right_decoration");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cards add their spacings, e.g. a bottom of 5 and a top of 5 leave 10 px
        // between rows.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
