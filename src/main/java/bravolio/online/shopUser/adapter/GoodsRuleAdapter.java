/*
 * Shows one row per goods specification, each with a name label and a group of option checkboxes,
 * and keeps the chosen value of every row in one shared array indexed by row position. Building a
 * row writes its first option's value into that row's slot. Each later tap in the row's group
 * overwrites the slot from the tapped index and hands the whole array to the listener. Callers can
 * also read the same array through getSpecifications, so its order follows the adapter's item
 * order.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import hos.ckjr.com.customview.utils.DisplayUtil;
import hos.ckjr.com.customview.view.CheckBoxGroup;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.CommomAdapter;
import bravolio.online.shopUser.beans.DicDataInfo;
import bravolio.online.shopUser.beans.GoodsDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsRuleAdapter extends CommomAdapter<GoodsDetail.GoodsSpecificationsBean> {
    private GoodsRuleListenner goodsRuleListenner;

    /**
     * Chosen value per row, indexed by adapter position; the same array instance goes to the
     * listener and out of getSpecifications, so holders of it see later writes.
     */
    private String specifications[];

    /**
     * count sets the size of the array and must be at least the number of rows, or showing a
     * later row throws ArrayIndexOutOfBoundsException. A slot stays null until its row is shown.
     */
    public GoodsRuleAdapter(Context context, int count, GoodsRuleListenner goodsRuleListenner) {
        super(context);
        this.goodsRuleListenner = goodsRuleListenner;
        specifications = new String[count];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsDetail.GoodsSpecificationsBean dataBean = getItem(position);
        ViewHolder viewHolder;
        convertView = inflater.inflate(R.layout.item_goods_rule, null);
        if (convertView != null) {
            viewHolder = new ViewHolder();
            viewHolder.cbg_type_name = (TextView) convertView.findViewById(R.id.cbg_type_name);
            viewHolder.cbg_type = (CheckBoxGroup) convertView.findViewById(R.id.cbg_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cbg_type_name.setText(dataBean.getName());

        // Pairs each detail's value with its index as text, so an option's position in the group
        // matches its index in getDetails.
        List<DicDataInfo> filterDataList = new ArrayList<DicDataInfo>();
        for (int i = 0; i < dataBean.getDetails().size(); i++) {
            filterDataList.add(new DicDataInfo(dataBean.getDetails().get(i).getValue(), String.valueOf(i)));
        }
        List<CheckBox> cpStypeCheckBoxs = new ArrayList<CheckBox>();
        for (int i = 0; i < filterDataList.size(); i++) {
            CheckBox ckb = getCheckBox(filterDataList.get(i).getDicName());
            // The tag carries the option's DicDataInfo, including that index text.
            ckb.setTag(filterDataList.get(i));
            // The first option is shown checked and its value written into specifications, so a
            // row left untouched still sends its shown choice.
            if (i == 0) {
                ckb.setChecked(true);
                specifications[position] = dataBean.getDetails().get(i).getValue();
            }
            cpStypeCheckBoxs.add(ckb);
        }
        viewHolder.cbg_type.setCheckBoxs(cpStypeCheckBoxs);
        // A new listener is registered on every bind, and it captures this row's position and
        // bean.
        viewHolder.cbg_type.registerChangeListener(new CheckBoxGroup.OnCheckedHasChangeListener() {
            @Override
            public void onChangeClick(int postion) {
                // postion is the tapped box's index in the group, which equals the detail index
                // because boxes were added in detail order; e.g. tapping the second box in the row
                // at position 2 writes getDetails().get(1).getValue() into specifications[2].
                specifications[position] = dataBean.getDetails().get(postion).getValue();
                // With no listener the array is still updated and stays readable through
                // getSpecifications.
                if (goodsRuleListenner != null) {
                    goodsRuleListenner.getRule(specifications);
                }
            }
        });
        return convertView;
    }


    private String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd\tHH:mm");
        try {
            Date d = sdf.parse(time);
            time = sdf1.format(d);
        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * checkBox选项配置
     */
    private CheckBox getCheckBox(String tag) {
        // All sizes are given in dp and converted to pixels for the screen density: 12dp left and
        // 5dp top margin, 20dp horizontal and 8dp vertical padding; text size is 12sp.
        int margin = DisplayUtil.dip2px(context, 12);
        int verticalPadding = DisplayUtil.dip2px(context, 8);
        int top = DisplayUtil.dip2px(context, 5);
        CheckBox ckb = new CheckBox(context);
        ckb.setBackgroundResource(R.drawable.bg_checkbox_grey_label_selector);//选中的背景
        ckb.setButtonDrawable(R.drawable.bg_grey_border);
        // Per-state text colors are applied only when the resource lookup returns a non-null list.
        ColorStateList csl = context.getResources().getColorStateList(R.color.text_color_white_black_selector);
        if (csl != null) {
            ckb.setTextColor(csl);
        }
        ckb.setPadding(DisplayUtil.dip2px(context, 20), verticalPadding, DisplayUtil.dip2px(context, 20), verticalPadding);

        ckb.setGravity(Gravity.CENTER);
        // LinearLayout params with wrap-content size, so each box is as wide as its text plus
        // padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.topMargin = top;
        ckb.setLayoutParams(params);
        ckb.setTextSize(12);
        ckb.setText(tag);
        return ckb;
    }

    /**
     * Holds the name label and option group found in item_goods_rule; stored as the row view's
     * tag.
     */
    class ViewHolder {
        CheckBoxGroup cbg_type;
        TextView cbg_type_name;
    }

    /**
     * Receives the whole specification array after every tap, not only the changed value.
     */
    public interface GoodsRuleListenner {
        void getRule(String[] specifications);
    }

    public String[] getSpecifications() {
        return specifications;
    }
}
