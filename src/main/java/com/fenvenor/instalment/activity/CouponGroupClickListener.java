/*
 * Turns group taps in the coupon list into a toggle that selects at most one usable coupon. It
 * keeps three things in step: the checked flags on the coupon beans, the chosen index, and the
 * chosen coupon's name, code and unit held on the activity. Every change calls
 * notifyDataSetChanged so the list redraws its check marks.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.fenvenor.instalment.bean.CouponListBean;

/**
 * Single selection over usableCoupons. tempPosition holds the checked group, or -1 when none
 * is checked.
 */
class CouponGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CouponActivity activity;
    CouponGroupClickListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
        if (!activity.showUsageRule && activity.usableCoupons != null && activity.usableCoupons.size() > 0) {
            // groupPosition indexes usableCoupons directly, so that list must match the
            // adapter's group order.
            CouponListBean.Body.Data coupon = activity.usableCoupons.get(groupPosition);

            // This is the first pick, since nothing was checked: check this coupon and copy its
            // details onto the activity.
            if (activity.tempPosition == -1) {
                activity.tempPosition = groupPosition;
                coupon.setCheck(true);
                activity.usableAdapter.notifyDataSetChanged();
                activity.couponName = coupon.getCouponName();
                activity.couponCode = coupon.getCouponCode();
                // Concatenation stores the unit in its text form.
                activity.couponUnit = coupon.getUnit() + "";
            } else {
                // Tapping the checked group again unchecks it. couponName, couponCode and
                // couponUnit keep their old values.
                if (activity.tempPosition == groupPosition) {
                    coupon.setCheck(false);
                    activity.tempPosition = -1;
                    activity.usableAdapter.notifyDataSetChanged();
                } else {
                    // When switching, the old group is unchecked before the new one is checked, so
                    // only one flag stays true. For example, with tempPosition 2, a tap on group 5
                    // unchecks 2, checks 5 and sets tempPosition to 5.
                    activity.usableCoupons.get(activity.tempPosition).setCheck(false);
                    coupon.setCheck(true);
                    activity.tempPosition = groupPosition;
                    activity.usableAdapter.notifyDataSetChanged();
                    activity.couponName = coupon.getCouponName();
                    activity.couponCode = coupon.getCouponCode();
                    activity.couponUnit = coupon.getUnit() + "";
                }
            }
        }
        // Returning true consumes the tap, so groups neither expand nor collapse while coupons are
        // being picked. In usage-rule mode, false lets the list expand the group.
        return !activity.showUsageRule;
    }
}
