/*
 * Binds a list of bank-card records to rows of a ListView. Each row shows the bank name, a fixed
 * debit-card label, the card number after CommonUtils.maskBankCard, the bank logo loaded by Glide,
 * and a background colour taken from the record. The list is kept as passed in, so a caller that
 * changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.CardListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 银行卡信息列表适配器
 */
public class CardListAdapter extends BaseAdapter {
    private ViewHolder holder;
    private final Context context;
    private final List<CardListBean.Body.Data> cards;

    public CardListAdapter(Context context, List<CardListBean.Body.Data> cards){
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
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
        holder = new ViewHolder();
        CardListBean.Body.Data data = cards.get(position);
        // Child views are looked up only when a row is first inflated; a recycled row hands back
        // the holder stored as its tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_listview_card_id, null);
            holder.bankNameView = (TextView)convertView.findViewById(R.id.tv_bank_name);
            holder.cardIdTypeView = (TextView)convertView.findViewById(R.id.tv_card_id_type);
            holder.cardIdNumView = (TextView)convertView.findViewById(R.id.tv_card_id_num);
            holder.backgroundLayout = (RelativeLayout)convertView.findViewById(R.id.ll_bg);
            holder.bankLogoView = (ImageView)convertView.findViewById(R.id.iv_bank_logo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.bankNameView.setText(data.getBankName());
        holder.cardIdTypeView.setText("储蓄卡");
        holder.cardIdNumView.setText(CommonUtils.maskBankCard(data.getBankCardCode()));
        // Glide shows the placeholder while the logo loads and the same drawable if loading fails.
        Glide.with(context).load(data.getBankLogo()).placeholder(R.drawable.home_goods_small_nothing)
                .error(R.drawable.home_goods_small_nothing).into(holder.bankLogoView);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name and throws
        // IllegalArgumentException for any other string, so each record's colour must be in one of
        // those forms.
        holder.backgroundLayout.setBackgroundColor(Color.parseColor(data.getColor()));
        return convertView;
    }

    static class ViewHolder{
        private TextView bankNameView;
        private TextView cardIdTypeView;
        private TextView cardIdNumView;
        private RelativeLayout backgroundLayout;
        private ImageView bankLogoView;
    }
}
