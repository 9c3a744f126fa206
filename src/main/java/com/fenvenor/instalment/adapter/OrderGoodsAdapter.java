package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.OrderItemBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.ConfirmItemReceiveRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds order items into list rows showing image, name, quantity, a status text and price;
 * instalment items show a struck-through full price plus a per-instalment total. Rows whose status
 * is 5 reveal a receive button. Tapping it reads the row position from the button's tag and queues
 * a ConfirmItemReceiveRequest with the stored token and the item's order item code. The response
 * and error listeners are handed this adapter, and progressDialog, activity and receiveListener
 * are package-private so they can reach them.
 */
public class OrderGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private boolean showStrikePrice = false;
    private List<OrderItemBean> orderItems;
    private OrderItemBean currentItem;
    private OrderGoodsViewHolder viewHolder;
    Activity activity;
    ProgressDialog progressDialog;
    OnReceiveListener receiveListener;

    /**
     * Optional callback kept in a package-private field; nothing in this adapter calls it
     * directly.
     */
    public void setReceiveListener(OnReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public interface OnReceiveListener {
        void onReceived();
    }

    public OrderGoodsAdapter(Activity activity, List<OrderItemBean> orderItems) {
        this.activity = activity;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        return orderItems.size();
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
        // Reassigned on every bind, so it holds the row just bound, not the one later clicked.
        currentItem = orderItems.get(position);
        if (convertView == null) {
            // A holder is created only along with a new view; recycled views return theirs through
            // the tag.
            viewHolder = new OrderGoodsViewHolder();
            convertView = View.inflate(activity, R.layout.item_listview_order_goods, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_order_goods_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_order_state);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.totalText = (TextView) convertView.findViewById(R.id.tv_total_money);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_goods_count);
            viewHolder.receiveLayout = (RelativeLayout) convertView.findViewById(R.id.rl_receive);
            viewHolder.receiveButton = (Button) convertView.findViewById(R.id.btn_receive);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderGoodsViewHolder) convertView.getTag();
        }

        viewHolder.stateText.setText(CommonUtils.getRefundStatusText(currentItem.getStatus()));
        viewHolder.nameText.setText(currentItem.getGoodsName());
        viewHolder.countText.setText("X" + currentItem.getGoodsCount());

        // The same drawable serves as placeholder while loading and as fallback when the load
        // fails.
        Glide.with(activity)
                .load(currentItem.getGoodsImageUrl())
                .placeholder(R.drawable.home_goods_small_nothing)
                .error(R.drawable.home_goods_small_nothing)
                .into(viewHolder.imageView);

        // In the instalment branch, a price of 12000 over 12 instalments gives 1000, which
        // formatInstallment receives together with the count 12.
        if (currentItem.isInstalment() || showStrikePrice) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText(CommonUtils.formatCentsWithSymbol(currentItem.getGoodsPrice()));
            // The strike flag is OR'd onto the existing paint flags. The other branch hides
            // priceText rather than clearing the flag, so a recycled row keeps the flag but shows
            // no price.
            viewHolder.priceText.getPaint().setFlags(viewHolder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.totalText.setText(CommonUtils.formatInstallment(currentItem.getGoodsPrice() / currentItem.getInstalmentCount(), currentItem.getInstalmentCount()));
        } else {
            viewHolder.priceText.setVisibility(View.INVISIBLE);
            viewHolder.totalText.setText(CommonUtils.formatCentsWithSymbol(currentItem.getGoodsPrice()));
        }

        // Only status-5 rows get the click listener and position tag. Other rows hide the whole
        // receive layout, so their button can't be tapped. The status colour is set both ways so
        // recycled rows don't keep the wrong one.
        if (currentItem.getStatus() == 5) {
            viewHolder.receiveLayout.setVisibility(View.VISIBLE);
            viewHolder.receiveButton.setOnClickListener(this);
            viewHolder.receiveButton.setTag(position);
            viewHolder.stateText.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
        } else {
            viewHolder.receiveLayout.setVisibility(View.GONE);
            viewHolder.stateText.setTextColor(ContextCompat.getColor(activity, R.color.tc_black));
        }

        return convertView;
    }

    /**
     * Shows a cancelable, indeterminate dialog, then queues the confirmation with the token and
     * the item's order item code; both listeners receive this adapter.
     */
    private void confirmReceipt(OrderItemBean itemBean) {
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        ConfirmItemReceiveRequest confirmRequest = new ConfirmItemReceiveRequest(CartPrefs.getToken(activity), itemBean.getOrderItemCode(), new ItemReceiveResponseListener(this), new ItemReceiveErrorListener(this));
        RequestManager.getInstance().add(confirmRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the receive button is registered, and it is tagged with its position whenever the
        // listener is set.
        int position = (int) v.getTag();
        OrderItemBean orderItem = orderItems.get(position);
        switch (v.getId()) {
            case R.id.btn_receive:
                confirmReceipt(orderItem);
                break;
        }
    }

    static class OrderGoodsViewHolder {

        private ImageView imageView;
        private TextView nameText;
        private TextView stateText;
        private TextView priceText;
        private TextView totalText;
        private TextView countText;
        private RelativeLayout receiveLayout;
        private Button receiveButton;
    }
}
