/*
 * An EditText whose background is a state selector drawable built from the same SelectorView
 * styleable attributes the button class reads. Every attribute is read once in the constructor and
 * the drawable is built there; with no setters, its colors and corners cannot change after
 * inflation.
 */
package bravolio.online.shopUser.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yuan.library.selector.SelectorFactory;
import com.yuan.library.selector.SelectorShape;
import com.yuan.library.selector.Shape;

import hos.ckjr.com.customview.utils.DisplayUtil;

import bravolio.online.shopUser.R;

@SuppressLint("AppCompatCustomView")
public class SelectorEdittextView extends EditText {
    /**
     * Colors are ARGB ints and default to 0, fully transparent, when the attribute is absent.
     */
    private int normalColor;
    private int pressColor;
    private int strokeColor;
    private int disableColor;
    private int selectColor;
    /**
     * A color resource id rather than a color; 0 when not set.
     */
    private int normalColorRes;
    /**
     * Stroke width and corner radii are stored in pixels, already converted from dimension
     * attributes.
     */
    private int strokeWidth;
    private int corner;
    private int leftTopCorner;
    private int leftBottomCorner;
    private int rightTopCorner;
    private int rightBottomCorner;

    public SelectorEdittextView(Context context) {
        this(context, null);
    }

    public SelectorEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null attrs, in which case every read below returns
        // its default: colors 0, stroke 1dp, corners 0.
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

        // Recycling must come after the last read; the TypedArray is not touched again.
        t.recycle();

        // A non-zero uniform corner takes precedence: only corner is passed to the shape, so
        // per-corner values are ignored, e.g. corner 8dp with leftTopCorner 2dp rounds all four
        // corners by 8dp.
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
            this.setBackground(drawable);
        } else {
            // With corner 0, each corner uses its own radius; left unset, all four are 0 and the
            // box is square.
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
            this.setBackground(drawable);
        }
    }
}
