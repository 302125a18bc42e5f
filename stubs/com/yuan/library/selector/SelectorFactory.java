// Stand-in for the yuan selector library: turns a SelectorShape into a state-list drawable.
package com.yuan.library.selector;

import android.graphics.drawable.StateListDrawable;

public class SelectorFactory {

    /** Disabled, selected and pressed states get their colour when one was given (not 0); all else the normal colour. */
    public static StateListDrawable create(SelectorShape selector) {
        StateListDrawable drawable = new StateListDrawable();
        if (selector.disableColor != 0) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, selector.shape.createDrawable(selector.disableColor));
        }
        if (selector.selectColor != 0) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selector.shape.createDrawable(selector.selectColor));
        }
        if (selector.pressColor != 0) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, selector.shape.createDrawable(selector.pressColor));
        }
        drawable.addState(new int[]{}, selector.shape.createDrawable(selector.normalColor));
        return drawable;
    }
}
