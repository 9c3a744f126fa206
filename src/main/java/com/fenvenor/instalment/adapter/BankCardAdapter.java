/*
 * Shows a list of bank entries as rows, each with the bank's name and a logo fetched by Glide from
 * the entry's logo address. getView inflates a row only when no recycled view is offered, and
 * keeps its two child views in a BankCardHolder stored as the view's tag so later binds skip the
 * lookups.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.BankListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankListBean.Body.Data> cards;
    private BankCardHolder holder;

    public BankCardAdapter(Context context, List<BankListBean.Body.Data> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // Row count follows the backing list, which is read directly, so the list passed in must
        // not be null.
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new BankCardHolder();
        BankListBean.Body.Data card = cards.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_sel, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (BankCardHolder) convertView.getTag();
        }
        // A null entry leaves the reused row's name and logo as they were.
        if (card != null) {
            holder.nameView.setText(card.getBankName());
            // Glide cancels any earlier load into the same ImageView, so a recycled row won't
            // receive the previous bank's logo late.
            Glide.with(context).load(card.getBankLogo()).into(holder.iconView);
        }
        return convertView;
    }

    static class BankCardHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
