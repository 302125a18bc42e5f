/*
 * A TextView used as a button, whose background is a state selector drawable built from the
 * SelectorView styleable attributes: colors for normal, pressed, disabled and selected states, a
 * stroke, and corner radii. The constructor reads the attributes into fields and setDrawable
 * builds the background from those fields. setNormalColor and setDisableColor change one field and
 * call setDrawable again, so color changes made at runtime take effect.
 */
package bravolio.online.shopUser.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yuan.library.selector.SelectorFactory;
import com.yuan.library.selector.SelectorShape;
import com.yuan.library.selector.Shape;

import hos.ckjr.com.customview.utils.DisplayUtil;

import bravolio.online.shopUser.R;

@SuppressLint("AppCompatCustomView")
public class SelectorView extends TextView {

    public SelectorView(Context context) {
        // Passing null attrs leaves every attribute at its default: colors 0, stroke 1dp, corners
        // 0.
        this(context, null);
    }

    /**
     * The values are kept in fields, not only used in the constructor, so setDrawable can rebuild
     * the background later with one value changed.
     */
    private int normalColor;
    private int pressColor;
    private int strokeColor;
    private int disableColor;
    private int selectColor;
    private int normalColorRes;
    private int strokeWidth;
    private int corner;
    private int leftTopCorner;
    private int leftBottomCorner;
    private int rightTopCorner;
    private int rightBottomCorner;

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
        normalColor = t.getColor(R.styleable.SelectorView_normalColor, 0);
        pressColor = t.getColor(R.styleable.SelectorView_pressColor, 0);
        strokeColor = t.getColor(R.styleable.SelectorView_strokeColor, 0);
        disableColor = t.getColor(R.styleable.SelectorView_disableColor, 0);
        selectColor = t.getColor(R.styleable.SelectorView_selectColor, 0);
        normalColorRes = t.getResourceId(R.styleable.SelectorView_normalColorRes, 0);
        // getDimension returns pixels as a float and the cast truncates, e.g. 2.75px becomes 2.
        strokeWidth = (int) t.getDimension(R.styleable.SelectorView_strokeWidth, DisplayUtil.dip2px(context, 1));
        corner = (int) t.getDimension(R.styleable.SelectorView_corner, DisplayUtil.dip2px(context, 0));
        leftTopCorner = (int) t.getDimension(R.styleable.SelectorView_leftTopCorner, DisplayUtil.dip2px(context, 0));
        leftBottomCorner = (int) t.getDimension(R.styleable.SelectorView_leftBottomCorner, DisplayUtil.dip2px(context, 0));
        rightTopCorner = (int) t.getDimension(R.styleable.SelectorView_rightTopCorner, DisplayUtil.dip2px(context, 0));
        rightBottomCorner = (int) t.getDimension(R.styleable.SelectorView_rightBottomCorner, DisplayUtil.dip2px(context, 0));
        // The TypedArray is recycled before setDrawable, which reads only the fields.
        t.recycle();

        // The background is built from the XML values at creation; without this call the view
        // keeps the default TextView background until a setter runs.
        setDrawable();
    }

    /**
     * Builds a new selector drawable on each call and replaces the current background. A non-zero
     * corner rounds all four corners equally and ignores the per-corner values; otherwise each
     * corner uses its own radius.
     */
    private void setDrawable() {
        if (corner != 0) {
            Drawable drawable = SelectorFactory.create(new SelectorShape.SelectorBuilder()
                    .normalColor(normalColor)
                    .pressColor(pressColor)
                    .disableColor(disableColor)
                    .selectColor(selectColor)
                    .normalColorRes(normalColorRes)
                    .shapeBuilder(new Shape.ShapeBuilder()
                            .corner(corner)
                            .strokeColor(strokeColor)
                            .strokeWidth(strokeWidth))
                    .build());
            setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = SelectorFactory.create(new SelectorShape.SelectorBuilder()
                    .normalColor(normalColor)
                    .pressColor(pressColor)
                    .disableColor(disableColor)
                    .selectColor(selectColor)
                    .normalColorRes(normalColorRes)
                    .shapeBuilder(new Shape.ShapeBuilder()
                            .leftBottomCorner(leftBottomCorner)
                            .leftTopCorner(leftTopCorner)
                            .rightBottomCorner(rightBottomCorner)
                            .rightTopCorner(rightTopCorner)
                            .strokeColor(strokeColor)
                            .strokeWidth(strokeWidth))
                    .build());
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Expects a color int such as 0xFF3366FF, not a resource id; the drawable is rebuilt right
     * away.
     */
    public void setNormalColor(int color) {
        this.normalColor = color;
        setDrawable();
    }

    /**
     * Changes the color used in the disabled state and rebuilds the drawable, keeping every other
     * value.
     */
    public void setDisableColor(int color) {
        this.disableColor = color;
        setDrawable();
    }
}
