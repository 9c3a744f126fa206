/*
 * Binds orders into rows of an order-list screen: status text, an optional petty cash row, the
 * goods total after coupon, a nested goods list and two action buttons chosen by status. getView
 * tags clickable views with the row position, and separate listener classes read that tag and call
 * back into the package-private methods here. Cancelling runs showCancelDialog,
 * ConfirmDialogCallback, sendCancelRequest and the cancel listeners; receiving all goods runs
 * sendReceiveRequest and the receive listeners. The fields order, holder and goodsAdapter are
 * overwritten on each bind, and each progress dialog is set by its send method before its
 * listeners dismiss it.
 */
package com.fenvenor.instalment.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.OrderActivity;
import com.fenvenor.instalment.activity.OrderConfirmActivity;
import com.fenvenor.instalment.activity.PayPettyCashActivity;
import com.fenvenor.instalment.activity.SelPayTypeActivity;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.bean.Order;
import com.fenvenor.instalment.bean.OrderItemBean;
import com.fenvenor.instalment.bean.OrderPettyCash;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CancelOrderRequest;
import com.fenvenor.instalment.network.ConfirmReceiveRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 我的订单适配器
 */
public class OrderAdapter extends BaseAdapter implements View.OnClickListener ,OrderGoodsAdapter.OnReceiveListener{

    /**
     * Goods adapter of the row bound most recently; a fresh one is made on each bind of a row that
     * has items.
     */
    private OrderGoodsAdapter goodsAdapter;
    /**
     * Dialog from the latest showPettyCashRule call; dismissPettyCashRule closes this one.
     */
    private AlertDialog pettyCashRuleDialog;
    private ImageView closeImageView;
    private TextView tipTextView;
    private Order order;
    /**
     * Shared with the listener classes, which look rows up by position here. A successful cancel
     * removes an entry, which changes getCount.
     */
    List<Order> orders;
    private List<GoodsBean> goodsList;
    /**
     * Context for inflating rows, building dialogs and starting screens. startSelPayType also
     * finishes it.
     */
    OrderActivity activity;
    /**
     * Sum of price times count over an order's items, set by buildGoodsList and sent to
     * OrderConfirmActivity.
     */
    private int totalOrderMoney;
    /**
     * Holder of the row getView bound last. updateActionButtons works on this field rather than on
     * a parameter, so getView must set it first. OrderReceiveResponseListener also reads it.
     */
    OrderViewHolder holder;

    /**
     * Null until setActivity or setOrderChangedListener runs. Both callers of onChanged in this
     * code check for null first.
     */
    OnOrderChangedListener orderChangedListener;
    /**
     * Opened by sendCancelRequest and dismissed by both cancel listeners, so it is set before the
     * request is queued.
     */
    ProgressDialog cancelProgressDialog;
    /**
     * Follows the same pairing: sendReceiveRequest sets it, and the receive listeners dismiss it.
     */
    ProgressDialog receiveProgressDialog;

    /**
     * The constructor leaves orderChangedListener null, so cancels and receipts notify nobody
     * until a listener is set.
     */
    public OrderAdapter(OrderActivity activity, List<Order> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * The list screen is also the change listener, so a cancel or a receipt reloads its tab.
     */
    public void setActivity(OrderActivity activity) {
        this.activity = activity;
        setOrderChangedListener(activity);
    }

    @Override
    public int getCount() {
        return orders.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only getView reads this field. The listeners look orders up again by the tagged
        // position.
        order = orders.get(position);
        // A new row is inflated and its views looked up once. Recycled rows get their holder back
        // from the tag.
        if(convertView==null){
            holder = new OrderViewHolder();
            convertView = View.inflate(activity, R.layout.item_listview_order, null);
            //订单编号
            holder.tvOrderCode = (TextView) convertView.findViewById(R.id.tv_orderCode);
            //商品列表
            holder.lvCommodityList = (ListViewForScrollView) convertView.findViewById(R.id.lv_order_commodity_list);
            //订单状态
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
            //分期金额和分期数
            holder.rlInstalmentMoney = (RelativeLayout) convertView.findViewById(R.id.rl_instalment_money);

            holder.llPettyCash = (LinearLayout) convertView.findViewById(R.id.ll_pettycash);
            holder.tvPettyCashMoney = (TextView) convertView.findViewById(R.id.tv_petty_cash_money);

            holder.tvInstalmentCount = (TextView) convertView.findViewById(R.id.tv_instalment_count);
            holder.tvInstalmentGoodsTotalMoney = (TextView) convertView.findViewById(R.id.tv_instalment_goods_total_money);
            //商品金额
            holder.rlMoney = (RelativeLayout) convertView.findViewById(R.id.rl_money);
            holder.tvGoodsTotalMoney = (TextView) convertView.findViewById(R.id.tv_goods_total_money);
            //按钮的内容改变
            holder.btnLeft = (Button) convertView.findViewById(R.id.btn_order_left);
            holder.btnRight = (Button) convertView.findViewById(R.id.btn_order_right);
            convertView.setTag(holder);
        }else{
            holder = (OrderViewHolder) convertView.getTag();
        }

        //设置订单状态
        holder.tvOrderStatus.setText(CommonUtils.getOrderStatusText(order.getOrderStatus()));
        // The status is stored on the status view and read back as an int. That value then decides
        // the petty cash row and the buttons.
        holder.tvOrderStatus.setTag(order.getOrderStatus());
        int orderStatus = (int) holder.tvOrderStatus.getTag();



        // Only status 85 with petty cash data shows the petty cash row. Every other branch hides
        // it, so a recycled row does not keep it. The position tag lets onClick find the order.
        if (85 == orderStatus) {
            OrderPettyCash pettyCash = order.getPettyCash();
            if(pettyCash!=null){
                holder.llPettyCash.setVisibility(View.VISIBLE);
                holder.llPettyCash.setTag(position);
                holder.tvPettyCashMoney.setText(CommonUtils.formatCentsWithSymbol(pettyCash.getPettyCashAmount()));
            }else{
                holder.llPettyCash.setVisibility(View.GONE);
            }
        } else {
            holder.llPettyCash.setVisibility(View.GONE);
        }

        //金额
        holder.rlMoney.setVisibility(View.VISIBLE);
        holder.rlInstalmentMoney.setVisibility(View.GONE);
        holder.tvGoodsTotalMoney.setText(CommonUtils.formatCentsWithSymbol(order.getGoodsTotalMoney()-order.getDiscountCoupon()));


        //商品列表
        holder.tvOrderCode.setText("订单号:"+order.getOrderCode());
        // Set only when items exist. A row without items gets no list adapter, so a recycled row
        // shows no items of the order it showed before.
        if (order.getOrderItems() != null) {
            // Passing this adapter as the receive listener makes onReceived run after a receipt
            // inside the goods list.
            goodsAdapter = new OrderGoodsAdapter(activity, order.getOrderItems());
            //确认收货的回调
            goodsAdapter.setReceiveListener(this);//收货后的更新
            holder.lvCommodityList.setAdapter(goodsAdapter);
            // OrderItemClickListener reads this tag to find the parent order of a tapped goods
            // item.
            holder.lvCommodityList.setTag(position);
            holder.lvCommodityList.setOnItemClickListener(new OrderItemClickListener(this));
        } else {
            holder.lvCommodityList.setAdapter(null);
        }

        // Set on every bind, even while the row is hidden.
        holder.llPettyCash.setOnClickListener(this);

        //设置按钮
        holder.btnLeft.setTag(position);
        holder.btnLeft.setOnClickListener(new OrderLeftButtonListener(this));

        holder.btnRight.setTag(position);
        holder.btnRight.setOnClickListener(new OrderRightButtonListener(this,position));

        // Runs last because it writes through the holder field set above.
        updateActionButtons(orderStatus);
        return convertView;
    }

    /**
     * The progress dialog is shown before the request is queued because both cancel listeners
     * dismiss it; it is indeterminate and the user can cancel it. The request carries the stored
     * token and the order code, and the row position goes to the response listener.
     */
    void sendCancelRequest(String orderCode, int position) {
        cancelProgressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        CancelOrderRequest request = new CancelOrderRequest(CartPrefs.getToken(activity), orderCode, new CancelOrderResponseListener(this,position), new CancelOrderErrorListener(this));
        RequestManager.getInstance().add(request);
    }
    /**
     * The pettyCash extra is added only when petty cash data exists, so otherwise the next screen
     * gets only orderCode.
     */
    void startPayPettyCash(String orderCode, OrderPettyCash orderPettyCash) {
        Intent intent = new Intent(activity, PayPettyCashActivity.class);
        intent.putExtra("orderCode",orderCode);
        if(orderPettyCash!=null){
            intent.putExtra("pettyCash",orderPettyCash.getPettyCashAmount());
        }

        activity.startActivity(intent);
    }
    /**
     * Unlike the other launchers, this one also finishes the order list screen.
     */
    void startSelPayType(String orderCode) {
        Intent intent = new Intent(activity, SelPayTypeActivity.class);
        intent.putExtra("orderCode",orderCode);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * buildGoodsList must run before totalOrderMoney is read, since it resets and refills that
     * field. The goods list is passed as a Serializable extra.
     */
    void startOrderConfirm(Order order) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        goodsList = buildGoodsList(order);
        intent.putExtra("orderList", (Serializable) goodsList);
        intent.putExtra("fqOrderMoney", order.getInstalmentAmount());
        intent.putExtra("totalOrderMoney", totalOrderMoney);
        intent.putExtra("isIntent", true);
        intent.putExtra("orderCode", order.getOrderCode());
        activity.startActivity(intent);
    }

    /**
     * Every branch sets the visibility of both buttons, so a recycled row never keeps buttons from
     * its previous status. Text and colours are set only for buttons being shown. The statuses
     * with a left button (0, 85, 94, 95) and with a right button (0, 51, 85) match the cases
     * OrderLeftButtonListener and OrderRightButtonListener handle.
     */
    private void updateActionButtons(int status) {
        switch (status) {

            // Statuses 0 and 85 share the red-text outline style on the right button and differ
            // only in its label.
            case 0:
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.btnLeft.setText("取消订单");

                holder.btnRight.setVisibility(View.VISIBLE);
                holder.btnRight.setText("去结算");
                holder.btnRight.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
                holder.btnRight.setBackgroundResource(R.drawable.shape_button_resend);
                break;
            case 41:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.GONE);
                break;
            // This is the only status with a filled red right button and white text.
            case 51:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.VISIBLE);
                holder.btnRight.setText("全部收货");
                holder.btnRight.setTextColor(ContextCompat.getColor(activity, R.color.tc_white));
                holder.btnRight.setBackgroundResource(R.drawable.shape_button_red);
                break;
            case 61:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.GONE);
                break;
            case 62:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.GONE);
                break;
            case 85:
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.btnLeft.setText("取消订单");

                holder.btnRight.setVisibility(View.VISIBLE);
                holder.btnRight.setText("支付定金");
                holder.btnRight.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
                holder.btnRight.setBackgroundResource(R.drawable.shape_button_resend);
                break;
            case 91:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.GONE);
                break;
            case 94:
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.btnLeft.setText("取消订单");
                holder.btnRight.setVisibility(View.GONE);
                break;
            case 95:
                holder.btnLeft.setVisibility(View.VISIBLE);
                holder.btnLeft.setText("取消订单");
                holder.btnRight.setVisibility(View.GONE);
                break;
            // Statuses not listed show no buttons.
            default:
                holder.btnLeft.setVisibility(View.GONE);
                holder.btnRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The dialog is shown first and its listener attached after. ConfirmDialogCallback later
     * passes the same position and code to sendCancelRequest.
     */
    void showCancelDialog(final int position,final String orderCode) {
        final ConfirmDialog dialog = new ConfirmDialog(activity, "确定要取消此订单吗?", "确定", "取消", R.layout.alert_dialog_confirm, 0.8f, 0.25f);
        dialog.show();
        dialog.setListener(new ConfirmDialogCallback(this, dialog, orderCode, position));
    }

    /**
     * The whole Order goes to the response listener, which changes that object's statuses in place
     * on success.
     */
    void sendReceiveRequest(Order order) {
        receiveProgressDialog = ProgressDialog.show(activity,"","正在请求数据,请稍候",true,true);
        ConfirmReceiveRequest receiveRequest = new ConfirmReceiveRequest(CartPrefs.getToken(activity),order.getOrderCode(),new OrderReceiveResponseListener(this,order),new OrderReceiveErrorListener(this));
        RequestManager.getInstance().add(receiveRequest);
    }




    /**
     * Built once per inflated row and kept in the row's tag.
     */
    static class OrderViewHolder {
        private TextView tvOrderCode, tvOrderStatus, tvPettyCashMoney;
        private TextView tvInstalmentCount, tvInstalmentGoodsTotalMoney, tvGoodsTotalMoney;
        private RelativeLayout rlInstalmentMoney, rlMoney;
        private LinearLayout llPettyCash;
        private Button btnLeft, btnRight;
        /**
         * Package-private, unlike the other views, because OrderReceiveResponseListener sets its
         * adapter.
         */
        ListViewForScrollView lvCommodityList;
    }

    /**
     * Called by OrderGoodsAdapter after a receipt. It forwards to the screen when a listener is
     * set.
     */
    @Override
    public void onReceived() {
        if (orderChangedListener != null)
            orderChangedListener.onChanged();
    }

    /**
     * One handler serves two views: the petty cash row, whose tag holds the row position, and the
     * close icon of the rule dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pettycash:
                showPettyCashRule((Integer) v.getTag());
                break;
            case R.id.iv_petty_cash_rule_close:
                dismissPettyCashRule();
                break;
        }
    }

    private void dismissPettyCashRule() {
        pettyCashRuleDialog.dismiss();
    }

    /**
     * Builds the rule text, then shows a dialog that only its close icon closes. Without petty
     * cash data only the opening sentence appears. With data, the count is written twice around
     * the formatted amount; for example, a count of 3 appears before and after the amount.
     */
    private void showPettyCashRule(int position) {
        Order order = orders.get(position);
        StringBuilder tipBuilder = new StringBuilder();
        tipBuilder.append("　　由于您购买的商品太火爆，已经被抢购一空，小象将为您进行订购，需付定金");
        if(order!=null){
            OrderPettyCash orderPettyCash = order.getPettyCash();
            if(orderPettyCash!=null){
                int pettyCashCount = orderPettyCash.getPettyCashCount();
                int pettyCashAmount = orderPettyCash.getPettyCashAmount();
                tipBuilder.append(pettyCashCount);
                tipBuilder.append("期，共计");
                tipBuilder.append(CommonUtils.formatCents(pettyCashAmount));
                tipBuilder.append("元，该笔定金将会用来直接抵扣最后");
                tipBuilder.append(pettyCashCount);
                tipBuilder.append("期的分期款。\n");
            }
        }
        View pettyCashRuleView = View.inflate(activity, R.layout.alert_dialog_petty_cash_rule, null);
        pettyCashRuleDialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so back presses and outside taps leave it open.
        pettyCashRuleDialog.setCancelable(false);
        pettyCashRuleDialog.show();
        // Clearing these flags lets the dialog window take focus and text input.
        pettyCashRuleDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        pettyCashRuleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = pettyCashRuleDialog.getWindow();
        closeImageView = (ImageView) pettyCashRuleView.findViewById(R.id.iv_petty_cash_rule_close);
        tipTextView = (TextView) pettyCashRuleView.findViewById(R.id.tv_petty_cash_tip);
        tipTextView.setText(tipBuilder.toString());
        // The custom view replaces the window content after show().
        window.setContentView(pettyCashRuleView);

        // The close icon routes back to onClick, which dismisses the dialog held in
        // pettyCashRuleDialog.
        closeImageView.setOnClickListener(this);
    }


    public void setOrderChangedListener(OnOrderChangedListener orderChangedListener) {
        this.orderChangedListener = orderChangedListener;
    }

    /**
     * Implemented by the screen. onChanged fires after a successful cancel or after a receipt
     * reported by a goods list.
     */
    public interface OnOrderChangedListener {
        // 订单状态发生变化
        void onChanged();
    }

    /**
     * Replaces goodsList and starts totalOrderMoney again at 0. A null order or no items gives an
     * empty list. Each item adds price times count to totalOrderMoney, e.g. price 5000 and count 2
     * add 10000.
     */
    private List<GoodsBean> buildGoodsList(Order currentOrder) {
        goodsList = new ArrayList<>();
        totalOrderMoney = 0;
        if (currentOrder != null) {
            List<OrderItemBean> orderItems = currentOrder.getOrderItems();
            if (orderItems != null && orderItems.size() > 0) {
                // Items are copied in list order, so the goods list keeps the order's item order.
                ListIterator<OrderItemBean> listIterator = orderItems.listIterator();
                while (listIterator.hasNext()) {
                    OrderItemBean bean = listIterator.next();
                    GoodsBean goodsBean = new GoodsBean();
                    // Field names differ between the beans: goodsCount becomes goodsNum,
                    // goodsImageUrl becomes thumbnailUrl and goodsPrice becomes originalPrice.
                    goodsBean.setGoodsCode(bean.getGoodsCode());
                    goodsBean.setGoodsName(bean.getGoodsName());
                    goodsBean.setGoodsNum(bean.getGoodsCount());
                    goodsBean.setThumbnailUrl(bean.getGoodsImageUrl());
                    goodsBean.setInstalment(bean.isInstalment());
                    goodsBean.setOriginalPrice(bean.getGoodsPrice());
                    goodsBean.setPeroidInstalmentAmount(bean.getInstalmentAmount());
                    // No coupon is subtracted here, unlike the amount shown in the row.
                    totalOrderMoney += bean.getGoodsPrice() * bean.getGoodsCount();
                    goodsBean.setInstalmentPeriods(bean.getInstalmentCount());
                    goodsList.add(goodsBean);
                }
            }
        }
        return goodsList;
    }

}
