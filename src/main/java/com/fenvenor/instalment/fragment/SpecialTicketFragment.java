/*
 * Shows the user's type-1 coupons in an expandable list, read only. onCreateView inflates
 * fragment_special_ticket, onActivityCreated finds the views and sends one request, and
 * SpecialTicketResponseListener or SpecialTicketErrorListener then fills or empties the list
 * through the package-private fields. The same layout serves SpecialTicketSelectFragment, which
 * keeps the confirm button that this class hides.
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
 * 特殊代金券 (不可叠加), view only: opened from Mine, nothing is picked here.
 */
public class SpecialTicketFragment extends Fragment {
    /**
     * Kept so onActivityCreated can find views in the layout inflated by onCreateView.
     */
    View rootView;

    ExpandableListView expandableList;

    /**
     * couponView and emptyView are swapped by the response listener when no coupons come back.
     */
    LinearLayout couponView;

    LinearLayout emptyView;

    //是否加载中
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_ticket, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_special_ticket);
        couponView = (LinearLayout) rootView.findViewById(R.id.ll_special_ticket);
        // Nothing is confirmed in view mode.
        rootView.findViewById(R.id.tv_sure1).setVisibility(View.GONE);

        expandableList = (ExpandableListView) rootView.findViewById(R.id.elv_coupon1);
        expandableList.setGroupIndicator(null);//设置展开图标背景为透明
        // No group click listener: a group click expands or collapses the group, and
        // CashTicketAdapter draws the arrow from the list's expanded state.
        loadCoupons();
    }

    private void loadCoupons() {
        // The dialog can be cancelled. Both listeners dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在请求数据,请稍候", true, true);
        // Request parameters: type 1 selects this coupon kind, token identifies the user.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");//1为特殊代金券
        map.put("token", CartPrefs.getToken(getActivity()));
        CouponListRequest request = new CouponListRequest(map, new SpecialTicketResponseListener(this),
                new SpecialTicketErrorListener(this));
        // The listeners run later, after the views above are looked up in onActivityCreated.
        RequestManager.getInstance().add(request);
    }
}
