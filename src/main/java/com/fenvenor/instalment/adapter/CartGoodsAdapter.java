/*
 * Drives the shopping-cart list: each row shows one goods item with image, name, quantity,
 * per-period instalment text and a struck-through original price, plus add, reduce and check
 * controls. Every control carries its row position as a tag and shares this adapter's onClick,
 * which routes to quantity or check changes on the goods beans. Check toggles and quantity changes
 * recompute the totals into the two TextViews and the select-all CheckBox handed in by the caller.
 * Quantity changes also save the cart through CartPrefs. The goods list is changed in place, so
 * the caller's list sees every change.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.ListIterator;

/**
 * 购物车中商品的列表适配器
 */
public class CartGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Views owned by the screen rather than by any row; the adapter writes the totals and the
     * select-all state into them.
     */
    private TextView instalmentTotalView;
    private TextView totalMoneyView;
    private CheckBox selectAllBox;
    /**
     * Holder of the row bound most recently by getView; increaseGoodsNum and decreaseGoodsNum set
     * icons through it.
     */
    private ViewHolder holder;

    private Context context;
    private List<GoodsBean> goodsList;
    /**
     * Item of the row getView is binding, reassigned on each call.
     */
    private GoodsBean currentGoods;
    /**
     * While true, a click on any of a row's tagged controls only flips that item's check and
     * redraws, with no quantity change and no total update.
     */
    private Boolean editMode = false;

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    static class ViewHolder{
        private TextView nameView;
        private TextView priceView;
        private ImageView imageView;
        private CheckBox checkBox;
        private ImageView addView;
        private ImageView reduceView;
        private TextView numView;
        private TextView periodView;

        private LinearLayout checkLayout;
        private RelativeLayout addLayout;
        private RelativeLayout reduceLayout;
    }

    public CartGoodsAdapter(Context context, List<GoodsBean> goodsList,
                            TextView instalmentTotalView, TextView totalMoneyView, CheckBox selectAllBox) {
        this.context = context;
        this.goodsList = goodsList;
        this.instalmentTotalView = instalmentTotalView;
        this.totalMoneyView = totalMoneyView;
        this.selectAllBox = selectAllBox;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    public GoodsBean getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentGoods = goodsList.get(position);
        // Lookups run only for a freshly inflated row; a recycled row gives back the holder set as
        // its tag.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_car, null);
            holder = new ViewHolder();

            holder.nameView = (TextView)convertView.findViewById(R.id.tv_commodity_name);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_commodity_price);
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_commodity);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_edit_collection);
            holder.checkLayout = (LinearLayout)convertView.findViewById(R.id.ll_checkbox);
            holder.addView = (ImageView)convertView.findViewById(R.id.iv_add);
            holder.reduceView = (ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.numView = (TextView)convertView.findViewById(R.id.tv_commidity_num);
            holder.periodView = (TextView)convertView.findViewById(R.id.tv_periodization);
            holder.addLayout = (RelativeLayout)convertView.findViewById(R.id.rl_car_add);
            holder.reduceLayout = (RelativeLayout)convertView.findViewById(R.id.rl_car_reduce);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Glide.with(context).load(currentGoods.getThumbnailUrl()).placeholder(R.drawable.home_goods_small_nothing)
                .error(R.drawable.home_goods_small_nothing).into(holder.imageView);
        holder.nameView.setText(currentGoods.getGoodsName());
        holder.numView.setText("" + currentGoods.getGoodsNum());
        holder.periodView.setText(CommonUtils.formatInstallment(currentGoods.getPeroidInstalmentAmount(),
                currentGoods.getInstalmentPeriods()));
        holder.priceView.setText(CommonUtils.formatCentsWithSymbol(currentGoods.getOriginalPrice()));
        // Strike-through is added to the paint's flags, which keep anti-aliasing.
        holder.priceView.getPaint().setFlags(holder.priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置delete中划线
        // Quantity is kept between 1 and 99: at 1 the reduce icon shows disabled, at 99 the add
        // icon does, and in between both are enabled.
        if (currentGoods.getGoodsNum() == 1) {
            holder.addView.setImageResource(R.drawable.add_def);
            holder.reduceView.setImageResource(R.drawable.reduce_dis);
        } else if (currentGoods.getGoodsNum() == 99) {
            holder.addView.setImageResource(R.drawable.add_dis);
            holder.reduceView.setImageResource(R.drawable.reduce_def);
        } else if ((currentGoods.getGoodsNum() < 99) && (currentGoods.getGoodsNum() > 1)) {
            holder.addView.setImageResource(R.drawable.add_def);
            holder.reduceView.setImageResource(R.drawable.reduce_def);
        }

        // The checkbox is set from the bean on every bind, because a recycled row may still show
        // another item's state.
        holder.checkBox.setChecked(currentGoods.isCheck());

        // Each clickable view gets the current position, replacing any position from the row's
        // earlier use, so onClick reads the right item.
        holder.addView.setTag(position);
        holder.reduceView.setTag(position);
        holder.checkBox.setTag(position);
        holder.periodView.setTag(position);
        holder.checkLayout.setTag(position);
        holder.reduceLayout.setTag(position);
        holder.addLayout.setTag(position);

        holder.addView.setOnClickListener(this);
        holder.reduceView.setOnClickListener(this);
        holder.checkLayout.setOnClickListener(this);
        holder.addLayout.setOnClickListener(this);
        holder.reduceLayout.setOnClickListener(this);
        holder.checkBox.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener in getView has an Integer tag, so the cast holds for
        // clicks routed here.
        int position = (Integer) v.getTag();
        if(!editMode){
            switch(v.getId()){
                // The icon and the layout around it map to the same action, which widens the touch
                // area.
                case R.id.rl_car_add:
                case R.id.iv_add:
                    increaseGoodsNum(position);
                    break;
                case R.id.rl_car_reduce:
                case R.id.iv_reduce:
                    decreaseGoodsNum(position);
                    break;
                case R.id.ll_checkbox:
                case R.id.cb_edit_collection:
                    toggleCheck(position);
                default:
                    break;
            }
        }else{
            // Here the check is flipped without calling updateTotals, so the totals and the
            // select-all box keep their earlier values.
            goodsList.get(position).setIsCheck(!goodsList.get(position).isCheck());
            notifyDataSetChanged();
        }
    }

    private void toggleCheck(int position){
        GoodsBean goods = goodsList.get(position);
        goods.setIsCheck(!goods.isCheck());
        // The select-all box ends up checked only if every item is checked; the loop stops at the
        // first unchecked one. updateTotals then sets the box the same way, and with an empty list
        // checks it.
        ListIterator listIterator = goodsList.listIterator();
        while (listIterator.hasNext()) {
            GoodsBean item = (GoodsBean) listIterator.next();
            if (item.isCheck()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
                break;
            }
        }
        updateTotals();
        notifyDataSetChanged();
    }

    /**
     * Totals cover checked items only, each multiplied by its quantity. Example: checked items at
     * 1500 per period × 2 and 3000 × 1 give an instalment total of 6000, in the units the beans
     * hold. With nothing checked, both totals show 0. The select-all box is checked only when every
     * item is, so a count change that checks the last unchecked item checks it too.
     */
    private void updateTotals() {
        int instalmentTotalAmount = 0;
        int originAmount = 0;
        boolean allChecked = true;
        ListIterator listIterator = goodsList.listIterator();
        while (listIterator.hasNext()) {
            GoodsBean goods = (GoodsBean) listIterator.next();
            if(goods.isCheck()){
                instalmentTotalAmount+=goods.getPeroidInstalmentAmount() * goods.getGoodsNum();
                originAmount +=goods.getOriginalPrice() * goods.getGoodsNum();
            } else {
                allChecked = false;
            }
        }
        selectAllBox.setChecked(allChecked);
        instalmentTotalView.setText(CommonUtils.formatCentsWithSymbol(instalmentTotalAmount));
        totalMoneyView.setText("金额总计:" + CommonUtils.formatCentsWithSymbol(originAmount));
    }

    /**
     * Lowers the quantity by one unless it is already 1, and a change also checks the item so it
     * counts in the totals. Example: quantity 3 becomes 2 and the item is checked; quantity 1
     * stays 1.
     */
    private void decreaseGoodsNum(int position) {
        int amount = goodsList.get(position).getGoodsNum();
        if(amount>1){
            goodsList.get(position).setGoodsNum(amount - 1);
            goodsList.get(position).setIsCheck(true);
            holder.addView.setImageResource(R.drawable.reduce_def);
        } else {
            holder.addView.setImageResource(R.drawable.reduce_dis);
        }
        // Totals and the saved cart are refreshed even when the quantity did not change.
        updateTotals();
        // CartPrefs.serializeCart is given the whole list and its result is stored under the key
        // "cart", so the stored cart follows every quantity click.
        CartPrefs.setString(context, "cart", CartPrefs.serializeCart(goodsList));
        // The redraw lets getView set the add and reduce icons again from the new quantity.
        notifyDataSetChanged();
    }

    /**
     * Raises the quantity by one up to 99, checking the item on a change. Example: 98 becomes 99,
     * after which getView shows the add icon disabled; a click at 99 leaves it at 99.
     */
    private void increaseGoodsNum(int position) {
        int amount = goodsList.get(position).getGoodsNum();
        if(amount<99){
            goodsList.get(position).setGoodsNum(amount + 1);
            goodsList.get(position).setIsCheck(true);
            holder.addView.setImageResource(R.drawable.add_def);
        } else {
            holder.addView.setImageResource(R.drawable.add_dis);
        }
        updateTotals();
        CartPrefs.setString(context, "cart", CartPrefs.serializeCart(goodsList));
        notifyDataSetChanged();
    }
}
