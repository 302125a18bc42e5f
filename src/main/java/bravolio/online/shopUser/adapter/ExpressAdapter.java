/*
 * Adapts a list of ExpressInfo.DataBean tracking entries into rows showing a content text and a
 * reformatted timestamp. getView inflates item_express and stores its views in a ViewHolder tag.
 * It then fills the time through getTime and the content from the bean's context text.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.CommomAdapter;
import bravolio.online.shopUser.beans.ExpressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpressAdapter extends CommomAdapter<ExpressInfo.DataBean> {
    public ExpressAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ExpressInfo.DataBean dataBean=getItem(position);
        // Inflated with a null parent, so the root layout params declared in the row XML are not
        // applied.
        convertView = inflater.inflate(R.layout.item_express, null);
        if (convertView != null) {
            viewHolder = new ViewHolder();
            //用做发货的底部时间线和时间
            viewHolder.ae_time=(TextView) convertView.findViewById(R.id.ae_time);
            viewHolder.ie_content=(TextView) convertView.findViewById(R.id.ie_content);
            viewHolder.ie_last=convertView.findViewById(R.id.ie_last);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.ae_time.setText(getTime(dataBean.getTime()));
        viewHolder.ie_content.setText(dataBean.getContext());
        return convertView;
    }
    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" value into month-day, a tab, then hours and minutes, dropping
     * the year and seconds. If parsing fails, the input string is returned unchanged, so a
     * malformed time still shows as received.
     */
    private String getTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1=new SimpleDateFormat("MM-dd\tHH:mm");
        try {
            // parse reads from the start of the string and ignores trailing text; a null time
            // throws instead of reaching the catch.
            Date d=sdf.parse(time);
            time=sdf1.format(d);
        } catch (ParseException e) {
        }
        return time;
    }
    class ViewHolder{
        TextView ie_content,ae_time;
        View ie_last;
    }
}
