/*
 * Shows the user's type-2 coupons in an expandable list, read only. onCreateView inflates the
 * layout, onActivityCreated finds the views and sends one request, and then
 * CashTicketResponseListener or CashTicketErrorListener fills or empties the list through the
 * package-private fields. The request is sent once per view creation, with no paging or reload.
 */
package com.fenvenor.instalment.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.CouponListRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用代金券 (可叠加), view only: opened from Mine, nothing is picked here.
 */
public class CashTicketFragment extends Fragment {
    /**
     * Kept so onActivityCreated can find views in the layout that onCreateView inflated.
     */
    View rootView;

    ExpandableListView expandableList;

    /**
     * couponView and emptyView are swapped by the response listener when the reply has no coupons.
     */
    LinearLayout couponView;

    LinearLayout emptyView;

    //是否加载中
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_currency_ticket, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_currency_ticket);
        couponView = (LinearLayout) rootView.findViewById(R.id.ll_currency_ticket);
        // Nothing is confirmed in view mode.
        rootView.findViewById(R.id.tv_sure).setVisibility(View.GONE);

        expandableList = (ExpandableListView) rootView.findViewById(R.id.elv_coupon);
        expandableList.setGroupIndicator(null);//设置展开图标背景为透明
        // No group click listener: a group click expands or collapses the group, and
        // CurrencyTicketAdapter draws the arrow from the list's expanded state.
        loadCoupons();
    }

    private void loadCoupons() {
        // The dialog can be cancelled. Both listeners dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在请求数据,请稍候", true, true);
        // Request parameters: type selects the coupon kind and token identifies the user.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");//2为通用代金券
        map.put("token", CartPrefs.getToken(getActivity()));
        CouponListRequest request = new CouponListRequest(map, new CashTicketResponseListener(this),
                new CashTicketErrorListener(this));
        // The listeners run later, so the views they use must already be looked up, which the
        // order in onActivityCreated ensures.
        RequestManager.getInstance().add(request);
    }
}
