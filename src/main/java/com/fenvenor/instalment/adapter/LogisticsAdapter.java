/*
 * Adapts a list of logistics traces to rows drawn as a vertical timeline, each showing a station
 * and a time beside a dot with connecting lines above and below. getView picks the row style from
 * its position, so the first and last rows cap the line at each end. The list is kept by
 * reference, so getCount follows any later changes the caller makes to it.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticsBean.Body.Data.Traces> traces;
    private ViewHolder holder;

    public LogisticsAdapter(Context context, List<LogisticsBean.Body.Data.Traces> traces) {
        this.context = context;
        this.traces = traces;
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new holder is made on each call, but for a recycled view it is replaced by the one
        // stored in the view's tag.
        holder = new ViewHolder();
        // When this trace is null, neither styling nor text is set below, so a recycled row keeps
        // showing what it last displayed.
        final LogisticsBean.Body.Data.Traces item = traces.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.item_dialog_logistics, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_dian);
            holder.addressText = (TextView) view.findViewById(R.id.tv_logistics_address);
            holder.timeText = (TextView) view.findViewById(R.id.tv_logistics_time);
            holder.lineAbove = view.findViewById(R.id.view_line1);
            holder.lineBelow = view.findViewById(R.id.view_line2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //获取数据
        if (item != null) {
            //首尾两项的样式不同
            if (i == 0) {
                // Index 0 is checked first, so a single-trace list gets this first-row style with
                // the lower line still visible. With three traces: row 0 is grey with a small dot
                // and no upper line, row 1 shows both lines, and row 2 is black with the large dot
                // and no lower line.
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.tc_grey));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.tc_grey));
                holder.icon.setImageResource(R.drawable.dian);
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.lineBelow.setVisibility(View.VISIBLE);
            } else if (traces.size() - 1 == i) {
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
                holder.icon.setImageResource(R.drawable.din_big);
                holder.lineAbove.setVisibility(View.VISIBLE);
                holder.lineBelow.setVisibility(View.INVISIBLE);
            } else {
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.tc_grey));
                holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.tc_grey));
                holder.icon.setImageResource(R.drawable.dian);
                holder.lineAbove.setVisibility(View.VISIBLE);
                holder.lineBelow.setVisibility(View.VISIBLE);
            }
            holder.addressText.setText(item.getAcceptStation());
            holder.timeText.setText(item.getAcceptTime());
        }
        return view;
    }

    /**
     * Keeps a row's child views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private ImageView icon;
        private View lineAbove, lineBelow;
        private TextView addressText;
        private TextView timeText;
    }
}
