/*
 * Parses the user-credit JSON into UserCreditBean and applies it to MineActivity. It copies the
 * credit figures and flags onto activity fields, writes the two amount texts, shows or hides two
 * coupon badges, and sets the credit panel's model. Head code 10001 clears the stored token and
 * opens login for a result. Any other non-200 code shows the error as a toast and resets the
 * amounts to zero.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserCreditBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class MineCreditResponseListener implements Response.Listener<String> {

    final MineActivity mineActivity;

    MineCreditResponseListener(MineActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    @Override
    public void onResponse(String response) {
        showUserCredit(response);
    }

    /**
     * 展示用户免息额度
     *
     * @param response 服务端响应json
     */
    public void showUserCredit(String response) {
        CommonUtils.logDebug("response" + response);
        // Closed before parsing, so it goes away on every reply, even one that cannot be parsed.
        mineActivity.progressDialog.dismiss();
        UserCreditBean userCreditBean = JsonUtils.fromJson(response, UserCreditBean.class);
        if (userCreditBean != null) {
            if (200 == userCreditBean.getHeads().getCode()) {
                // The values are copied onto activity fields first, because the view updates below
                // read them back from there.
                mineActivity.userData = userCreditBean.getBody().getData();
                // The left text shows the total credit and the right text shows needToPay7.
                mineActivity.totalCredit = mineActivity.userData.getTotalCredit();
                mineActivity.usableCredit = mineActivity.userData.getUsable();
                mineActivity.needToPay7 = mineActivity.userData.getNeedToPay7();
                mineActivity.mobile = mineActivity.userData.getMobile();
                mineActivity.userId = mineActivity.userData.getUserId();
                mineActivity.authorized = mineActivity.userData.isAuthorization();
                mineActivity.realNameApproved = mineActivity.userData.isRealnameApprove();
                mineActivity.leftNumText.setText(CommonUtils.formatCentsWithSymbol(mineActivity.totalCredit));
                mineActivity.rightNumText.setText(CommonUtils.formatCentsWithSymbol(mineActivity.needToPay7));
                // Each badge shows its count only when the count is positive; zero or less hides
                // it, so a number from an earlier reply does not stay visible.
                if (mineActivity.userData.getXjCount() > 0) {
                    mineActivity.moneyCouponBadge.setText("" + mineActivity.userData.getXjCount());
                    mineActivity.moneyCouponBadge.show();
                } else {
                    mineActivity.moneyCouponBadge.hide();
                }
                if (mineActivity.userData.getMxCount() > 0) {
                    mineActivity.installCouponBadge.setText("" + mineActivity.userData.getMxCount());
                    mineActivity.installCouponBadge.show();
                } else {
                    mineActivity.installCouponBadge.hide();
                }
                // The panel label follows real-name approval. Approved users see the usable amount
                // labelled as available credit, with the advance-limit text shown only while not
                // yet authorized. Unapproved users see the same usable amount under the
                // application label, with the advance-limit text hidden.
                if (mineActivity.realNameApproved) {
                    mineActivity.sesameCreditPanel.setDataModel(mineActivity.buildCreditModel(mineActivity.userData.getUsable(), "可用额度"));
                    if (mineActivity.authorized) {
                        mineActivity.advanceLimitText.setVisibility(View.GONE);
                    } else {
                        mineActivity.advanceLimitText.setVisibility(View.VISIBLE);
                    }
                } else {
                    mineActivity.sesameCreditPanel.setDataModel(mineActivity.buildCreditModel(mineActivity.userData.getUsable(), "申请额度"));
                    mineActivity.advanceLimitText.setVisibility(View.GONE);
                }
            } else if (10001 == userCreditBean.getHeads().getCode()) {
                // The token preference is emptied before LoginActivity starts with request code
                // 1002 and tabIndex 4, the same extras the account tab uses when no token is
                // stored.
                CartPrefs.setString(mineActivity.activity, "token", "");
                Intent intent = new Intent(mineActivity.activity, LoginActivity.class);
                intent.putExtra("requestCode", 1002);
                intent.putExtra("tabIndex", 4);
                mineActivity.startActivityForResult(intent, 1002);
            } else {
                // The amounts and panel are reset to zero so figures from an earlier successful
                // reply are not left on screen.
                CommonUtils.showToast(mineActivity.activity, userCreditBean.getHeads().getErrorMsg());
                mineActivity.leftNumText.setText(CommonUtils.formatMoneyWithSymbol(0));
                mineActivity.rightNumText.setText(CommonUtils.formatMoneyWithSymbol(0));
                mineActivity.sesameCreditPanel.setDataModel(mineActivity.buildCreditModel(0, "申请额度"));
            }
        }
    }
}
