/*
 * Shows the user's general-purpose cash coupons and returns the chosen ones to the hosting
 * activity. Once the activity is created, it wires up the list listeners, restores any earlier
 * selection passed in the activity's intent, and requests the coupon list. The response listener
 * then fills the list and rebuilds the selected codes and total from the restored positions. Group
 * clicks edit the selection map, codes and total held in this fragment's package-private fields,
 * and tapping the confirm view packs these into a result intent and finishes the activity.
 */
package com.fenvenor.instalment.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.CashTicketExpandableAdapter;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.bean.IsSelectedMap;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CouponListRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通用代金券
 */
public class CurrencyTicketFragment extends Fragment implements View.OnClickListener {

    View rootView;

    ExpandableListView expandableList;

    TextView sureView;

    LinearLayout emptyView;

    LinearLayout couponView;

    CashTicketExpandableAdapter adapter;

    int pageIndex = 0;
    /**
     * The response listener replaces this list wholesale; indices into it are the group positions
     * used as keys in selectedMap.
     */
    List<CashTicketBean.BodyBean.DataBean> coupons = new ArrayList<>();

    /**
     * Holds coupon codes in the order they were selected; the confirm handler uses the last one to
     * pick the coupon name.
     */
    ArrayList<String> selectedCodes = new ArrayList<>();
    /**
     * 选择的优惠券总额
     * */
    int totalUnit;

    //是否加载中
    ProgressDialog progressDialog;


    //当前选择了的分组   选择后点击确认才会将存储后的数据传过去
    int selectedGroup;


    //保存点击选中的状态
    Map<Integer, Boolean> selectedMap;
    /**
     * Holds the keys of selectedMap whose value is true, and is set only when an earlier selection
     * for this fragment is restored; the response listener turns these keys back into codes and
     * units.
     */
    ArrayList selectedPositions;
    IsSelectedMap selectionHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_currency_ticket, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sureView = (TextView) rootView.findViewById(R.id.tv_sure);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_currency_ticket);
        couponView = (LinearLayout) rootView.findViewById(R.id.ll_currency_ticket);
        expandableList = (ExpandableListView) rootView.findViewById(R.id.elv_coupon);


        sureView.setOnClickListener(this);
        // initList must run before loadCoupons, so that selectedMap and selectedPositions exist
        // before the response listener reads them.
        initList();
        loadCoupons(2);//默认请求通用代金券
    }


    private void loadCoupons(int type) {
        // The dialog is indeterminate and cancelable, and both the response listener and the error
        // listener dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在请求数据,请稍候", true, true);
        Map<String, String> map = new HashMap<>();

        //2为通用代金券
        if (2 == type) {
            map.put("type", "2");//1为指定产品代金券
        }
        map.put("token", CartPrefs.getToken(getActivity()));
        CouponListRequest request = new CouponListRequest(map, new CurrencyTicketResponseListener(this),
                new CurrencyTicketErrorListener(this));
        // The request runs asynchronously; its result reaches the fragment only through the two
        // listeners.
        RequestManager.getInstance().add(request);
    }

    private void initList() {
        expandableList.setGroupIndicator(null);//设置展开图标背景为透明

        expandableList.setOnGroupClickListener(new CurrencyGroupClickListener(this));

        expandableList.setOnChildClickListener(new CurrencyChildClickListener(this));

        selectionHolder = (IsSelectedMap) getActivity().getIntent().getSerializableExtra("isSelectedMap");
        //如果map有值，并且传递过来的值是自己的
        if (selectionHolder != null && "CurrencyTicketFragment".equals(getArguments().getString("index"))) {
            selectedMap = selectionHolder.getMap();
            selectedPositions = findKeysByValue(selectedMap, true);
        }
        //如果没有值，新建一个Map
        else {
            // In this branch selectedPositions stays null, so nothing is restored after loading.
            selectedMap = new HashMap<>();
            selectionHolder = new IsSelectedMap();
        }
    }

    /**
     * 找到所有为某一个值的key的list
     */
    private static ArrayList findKeysByValue(Map map, boolean value) {
        Set entries = map.entrySet();
        // 构造List对象
        ArrayList keyList = new ArrayList();

        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys are cast to Integer. For example, the map {0=true, 1=false, 3=true} searched
            // with true yields [0, 3], in the map's iteration order.
            if (entry.getValue().equals(value)) {
                keyList.add((Integer) entry.getKey());
            }
        }
        return keyList;
    }

    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    //将所有选择状态置成错误
    public void resetSelection() {
        // Only positions 0 through size-1 are written, so any keys beyond the current list keep
        // their old values.
        for (int i = 0; i < coupons.size(); i++) {
            getSelectedMap().put(i, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                //如果选中了至少一个
                if (selectedCodes.size() != 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("couponCode", selectedCodes);
                    // The name is that of the coupon of the last selected code, even when several
                    // coupons are selected.
                    for (int i = 0; i < coupons.size(); i++) {
                        // For example, selected codes [A, C] pick the index of coupon C; if a code
                        // appears twice in coupons, the later index wins.
                        if (selectedCodes.get(selectedCodes.size() - 1).equals(coupons.get(i).getCouponCode())) {
                            selectedGroup = i;
                        }
                    }
                    intent.putExtra("couponName", coupons.get(selectedGroup).getCouponName());  //优惠券名字
                    // totalUnit is passed through CommonUtils.formatCents before it is sent.
                    intent.putExtra("couponUnit", CommonUtils.formatCents(totalUnit));  //优惠金额
                    // The map is stored under this fragment's index tag, so a later reopening can
                    // restore it through initList.
                    selectionHolder.setMap(selectedMap);
                    intent.putExtra("mapIndex", "CurrencyTicketFragment");
                    intent.putExtra("isSelectedMap", selectionHolder);
                    // The same result code is set with or without data, so the receiver must check
                    // for the couponCode extra.
                    getActivity().setResult(806, intent);
                } else {
                    getActivity().setResult(806);
                }
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
