/*
 * Lays out a caller-supplied list of CheckBoxes as children of this FlowLayout and coordinates
 * their checked state. setCheckBoxs replaces the children and attaches a listener to each box.
 * When the user presses a box in radio mode, every box is first cleared, then the pressed box's
 * new state is reapplied, and the registered listener gets that box's list index.
 */
package hos.ckjr.com.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import hos.ckjr.com.customview.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup extends FlowLayout {


    /**
     * The list given to setCheckBoxs is stored as is, not copied; its order defines the positions
     * that the listener and the state methods use.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();
    Context context;
    /**
     * Read from XML only in the two-argument constructor; the other constructors leave it false
     * until setRadio is called.
     */
    private boolean isRadio = false;
    TypedArray ta;

    public CheckBoxGroup(Context context) {
        super(context);
        this.context = context;
    }


    public CheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxGroup);
        isRadio = ta.getBoolean(R.styleable.CheckBoxGroup_isRadio, false);
        ta.recycle();
    }

    public CheckBoxGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    private void showCheckbox() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            final CheckBox cbx = checkBoxs.get(i);
            // This TextView is never added to the layout; it only carries the index i as a tag, so
            // the listener can report the position.
            final TextView tv = new TextView(context);
            tv.setTag(i);
            cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed limits this to user taps: the setChecked calls from unAllChecked
                    // and the other methods change boxes that are not pressed, so they neither
                    // re-enter this logic nor notify.
                    if (buttonView.isPressed()) {
                        if (isRadio && isChecked) {
                            unAllChecked();
                        }
                        // unAllChecked also unchecks the pressed box, so its new state is restored
                        // here; without this, checking a box in radio mode would leave nothing
                        // checked.
                        buttonView.setChecked(isChecked);
                        if (changeListener != null) {
                            // Fires on unchecking as well as checking, so the listener must read
                            // the box itself to tell which.
                            changeListener.onChangeClick((Integer) tv.getTag());
                        }
                    }

                }
            });
            addView(cbx);
        }
    }


    public void unAllChecked() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setChecked(false);
        }
    }


    public void setCheckedByFirst() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            if (i == 0) {
                checkBoxs.get(i).setChecked(true);
            } else {
                checkBoxs.get(i).setChecked(false);
            }
        }
    }


    /**
     * A position outside the list matches no index, so nothing changes.
     */
    public void cancelCheckd(int position) {
        for (int i = 0; i < checkBoxs.size(); i++) {
            if (i == position) {
                checkBoxs.get(i).setChecked(false);
            }
        }
    }

    public List<CheckBox> getChecked() {
        List<CheckBox> list = new ArrayList<>();
        for(int i = 0; i < checkBoxs.size(); i++){
            CheckBox checkBox = checkBoxs.get(i);
            if(checkBox.isChecked()){
                list.add(checkBox);
            }
        }
        return list;
    }


    /**
     * Each box is added as a child in list order, in place of the boxes set before.
     */
    public void setCheckBoxs(List<CheckBox> checkBoxs) {
        removeAllViews();
        this.checkBoxs = checkBoxs;
        showCheckbox();
    }

    // 单选 多选
    public boolean isRadio() {
        return isRadio;
    }

    // 是否单选
    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    OnCheckedHasChangeListener changeListener;

    public void registerChangeListener(OnCheckedHasChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnCheckedHasChangeListener {
       public void onChangeClick(int position);

    }
}
