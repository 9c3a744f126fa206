/*
 * Lets the user pick one type-1 coupon from an expandable list and returns it to the calling
 * activity as a result. onActivityCreated wires the confirm button, builds the list, restores an
 * earlier choice from the activity's "isSelectedMap" extra and then requests the coupons.
 * SpecialTicketSelectResponseListener stores them in coupons and attaches CashTicketSelectAdapter
 * over the shared selectedMap, while SpecialGroupClickListener and SpecialChildClickListener get
 * the fragment and work on its package-private state. onClick packs the chosen coupon, the
 * selection map and a tag into result code 806 and finishes the activity.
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
import com.fenvenor.instalment.adapter.CashTicketSelectAdapter;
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
 * 特殊代金券
 */
public class SpecialTicketSelectFragment extends Fragment implements View.OnClickListener {
    View rootView;

    ExpandableListView expandableList;

    /**
     * Hidden by the response listener when the reply has no coupons.
     */
    TextView sureView;

    LinearLayout couponView;

    LinearLayout emptyView;

    /**
     * Built by the response listener; null until a non-empty list arrives.
     */
    CashTicketSelectAdapter adapter;

    int pageIndex = 0;
    /**
     * Null until the response arrives. resetSelection and onClick need it to be set first.
     */
    List<CashTicketBean.BodyBean.DataBean> coupons;
    /**
     * Rebuilt on every confirm, so it holds at most one code.
     */
    ArrayList<String> selectedCodes;

    //是否加载中
    ProgressDialog progressDialog;


    //当前选择了的分组
    int selectedGroup = -1;

    //保存点击选中的状态
    Map<Integer, Boolean> selectedMap;
    ArrayList<Integer> selectedPositions;
    /**
     * Either the holder passed in the intent or a new one; onClick stores selectedMap in it and
     * sends it back as "isSelectedMap".
     */
    IsSelectedMap selectionHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as SpecialTicketFragment; here tv_sure1 stays visible and acts as the
        // confirm button.
        rootView = inflater.inflate(R.layout.fragment_special_ticket, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sureView = (TextView) rootView.findViewById(R.id.tv_sure1);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_special_ticket);
        couponView = (LinearLayout) rootView.findViewById(R.id.ll_special_ticket);

        sureView.setOnClickListener(this);
        initList();
        // Runs after initList, so selectionHolder and selectedMap are set before any reply can
        // reach the response listener.
        loadCoupons(1);//默认请求特殊代金券
    }

    private void initList() {
        // Looked up here, so initList must run before anything touches expandableList.
        expandableList = (ExpandableListView) rootView.findViewById(R.id.elv_coupon1);
        expandableList.setGroupIndicator(null);//设置展开图标背景为透明

        expandableList.setOnGroupClickListener(new SpecialGroupClickListener(this));

        expandableList.setOnChildClickListener(new SpecialChildClickListener(this));

        // Precondition: when this extra is present, getArguments() must be non-null, because the
        // check below calls getString on it.
        selectionHolder = (IsSelectedMap) getActivity().getIntent().getSerializableExtra("isSelectedMap");
        //如果map有值，并且传递过来的值是自己的
        if (selectionHolder != null && "SpecialTicketFragment".equals(getArguments().getString("index"))) {
            // The restored map becomes the live selection map, so the earlier choice carries into
            // this screen.
            selectedMap = selectionHolder.getMap();
            //找出map中所有为true的值
            ArrayList selectedValues = findKeysByValue(selectedMap, true);
            //如果已选择的有list,取出其中值 是最后一个值，设置为选中
            if (!selectedValues.isEmpty()) {
                // Leaves selectedGroup at the last true key in iteration order. Single-select
                // keeps at most one key true.
                for (int i = 0; i < selectedValues.size(); i++) {
                    selectedGroup = (int) selectedValues.get(i);
                }
            }
        }
        //如果没有值，新建一个Map
        else {
            // selectedGroup stays -1 on this path, so a confirm with no click returns result 806
            // with no data.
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
            if (entry.getValue().equals(value)) {
                keyList.add((Integer) entry.getKey());
            }
        }
        return keyList;
    }

    /**
     * Returns the live map, not a copy, so writes through it are what the adapter and onClick see.
     */
    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    //将所有选择状态置成错误
    public void resetSelection() {
        // Requires coupons to be non-null. Only keys 0 to size-1 are reset.
        for (int i = 0; i < coupons.size(); i++) {
            // Example: with 3 coupons, keys 0, 1 and 2 become false; a key 5 from an earlier,
            // longer list keeps its value.
            getSelectedMap().put(i, false);
        }
    }

    /**
     * type 1 adds type=1, and any other value sends only the token; the only call passes 1.
     */
    private void loadCoupons(int type) {
        // The dialog can be cancelled. Both listeners dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在请求数据,请稍候", true, true);
        Map<String, String> map = new HashMap<>();

        //1为特殊代金券
        if (1 == type) {
            map.put("type", "1");
        }
        map.put("token", CartPrefs.getToken(getActivity()));
        CouponListRequest request = new CouponListRequest(map, new SpecialTicketSelectResponseListener(this),
                new SpecialTicketSelectErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure1:
                //如果选取了某一项之后才将内容传递过去
                if (selectedGroup != -1 && (coupons == null || selectedGroup < coupons.size())) {
                    // Example: selectedGroup 1 with three coupons sends coupon 1's code, name and
                    // formatted unit; selectedGroup 4 with three coupons fails the check above and
                    // returns no data.
                    selectedCodes = new ArrayList<>();
                    Intent intent = new Intent();
                    // With no coupons, couponCode is an empty list and name and unit are left out,
                    // but the map is still returned.
                    if (coupons != null && coupons.size() > 0) {
                        // selectedGroup is a valid index here. A restored index past the end of the
                        // list returns as no ticket chosen.
                        selectedCodes.add(coupons.get(selectedGroup).getCouponCode());
                        intent.putExtra("couponName",coupons.get(selectedGroup).getCouponName());  //优惠券名字
                        intent.putExtra("couponUnit", CommonUtils.formatCents(coupons.get(selectedGroup).getUnit()));  //优惠金额
                    }
                    intent.putStringArrayListExtra("couponCode", selectedCodes);
                    selectionHolder.setMap(selectedMap);
                    intent.putExtra("isSelectedMap",selectionHolder);
                    // Matches the "index" argument that initList checks before it reuses a
                    // passed-in map.
                    intent.putExtra("mapIndex", "SpecialTicketFragment");
                    getActivity().setResult(806, intent);
                } else {
                    getActivity().setResult(806);
                }
                // The activity closes on every confirm, whatever was selected.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
