/*
 * Shows the signed-in account's settings and routes each row to the screen that edits it. onCreate
 * finds the views, sends an account-info request with the stored token, then binds clicks; the
 * response and error go to separate listener objects that receive this activity, and refreshViews
 * fills the rows from the account field. Until account is set, most row handlers either do nothing
 * or take the "not set up" path. Child screens started for a result return through
 * onActivityResult: request code 1 marks the pay password as set locally, and code 2 reloads the
 * whole account.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.UserAccountBean;
import com.fenvenor.instalment.network.BoundBankCardRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AccountInfoRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

public class AccountSettingActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    private TextView checkNameText;
    private TextView phoneText;
    private TextView cardIdText;
    private TextView passwordText;
    private TextView payPasswordText;
    private LinearLayout checkNameLayout;
    private LinearLayout phoneLayout;
    private LinearLayout cardIdLayout;
    LinearLayout passwordLayout;
    private LinearLayout payPasswordLayout;
    private LinearLayout idImgLayout;
    private TextView addressText, address1Text, address3Text, idImgText;
    AccountSettingActivity activity;

    UserAccountBean.Body.Data account;
    ImageCodeDialog verifyDialog;
    private ImageView idImgIcon;

    @Override
    protected void onResume() {
        super.onResume();
        //界面统计
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //界面统计
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        initSelf();
        initViews();
        bindClickListeners();
    }

    private void initSelf() {
        activity = this;
    }

    /**
     * The token is read from CartPrefs with an empty-string default, so the request is still sent
     * when none is stored. Runs from initViews and again after any successful request-code-2
     * result.
     */
    private void loadAccount() {
        String token = CartPrefs.getString(activity, "token", "");
        AccountInfoListener accountInfoListener = new AccountInfoListener(this);
        AccountInfoErrorListener accountInfoErrorListener = new AccountInfoErrorListener(this);
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest(token, accountInfoListener,
                accountInfoErrorListener);
        RequestManager.getInstance().add(accountInfoRequest);
    }

    /**
     * Reads account with no null check, so it may only run after account has been assigned.
     */
    final void refreshViews() {
        phoneText.setText(CommonUtils.maskPhoneNumber(account.getMobilePhone()));

        // A bound card shows as its card type followed by the card code in square brackets;
        // otherwise the row offers to add one.
        if (account.isIsBindCard()) {
            cardIdText.setText(account.getCardType() + "[" + account.getBankCardCode() + "]");
        } else {
            cardIdText.setText("立即添加");
        }
        // Both password rows show empty text once a password exists, so only the unset state
        // carries a label.
        if (!account.isIsPassword()) {
            passwordText.setText("未设置");
        } else {
            passwordText.setText("");
        }
        if (!account.isIsPayPassword()) {
            payPasswordText.setText("未设置");
        } else {
            payPasswordText.setText("");
        }
        if (account.isIsRealnameApprove()) {
            checkNameText.setText(account.getRealname());
        } else {
            checkNameText.setText("未认证");
        }

        // Upload states 0 and 3 both read as not reviewed and leave the arrow icon alone, while 1
        // and 2 also hide it. Any other value leaves both views unchanged, and nothing here makes
        // the icon visible again after a reload.
        switch (account.getIsUploadId()) {
            case 0:
                idImgText.setText("未审核");
                break;
            case 1:
                idImgText.setText("已上传");
                idImgIcon.setVisibility(View.GONE);
                break;
            case 2:
                idImgText.setText("已审核完成");
                idImgIcon.setVisibility(View.GONE);
                break;
            case 3:
                idImgText.setText("未审核");
                break;
            default:
                break;
        }
    }

    private void bindClickListeners() {
        leftImage.setOnClickListener(this);
        checkNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        cardIdLayout.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);
        idImgLayout.setOnClickListener(this);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);

        checkNameLayout = (LinearLayout) findViewById(R.id.rl_check_name);
        phoneLayout = (LinearLayout) findViewById(R.id.rl_phone);
        cardIdLayout = (LinearLayout) findViewById(R.id.rl_card_id);
        idImgLayout = (LinearLayout) findViewById(R.id.rl_id_img);
        passwordLayout = (LinearLayout) findViewById(R.id.rl_password);
        payPasswordLayout = (LinearLayout) findViewById(R.id.rl_pay_password);

        addressText = (TextView) findViewById(R.id.tv_address);
        phoneText = (TextView) findViewById(R.id.tv_info_phone);
        idImgText = (TextView) findViewById(R.id.tv_id_img);
        address1Text = (TextView) findViewById(R.id.tv_address1);
        checkNameText = (TextView) findViewById(R.id.tv_info_check);
        passwordText = (TextView) findViewById(R.id.tv_info_pwd);
        payPasswordText = (TextView) findViewById(R.id.tv_info_pay_pwd);
        address3Text = (TextView) findViewById(R.id.tv_address3);
        cardIdText = (TextView) findViewById(R.id.tv_info_cardid);
        idImgIcon = (ImageView) findViewById(R.id.iv_id_img);
        // Sent only after every view field has been assigned, so the callbacks have views to
        // update.
        loadAccount();

        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("账户管理");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                MobclickAgent.onEvent(activity, "ACCOUNT_MANAGEMENT_MOBILE");
                // The phone row does nothing until the account has loaded, because the next screen
                // is given the current mobile number.
                if (account != null) {
                    Intent intentPhone = new Intent(activity, ModifyPhoneNumber1Activity.class);
                    intentPhone.putExtra("mobile", account.getMobilePhone());
                    startActivity(intentPhone);
                }
                break;
            case R.id.rl_password:
                MobclickAgent.onEvent(activity, "ACCOUNT_MANAGEMENT_PWD");
                // Mark "1" is passed to the dialog listener for the login-password row; the
                // pay-password row passes "2".
                showVerifyDialog("1");
                break;
            case R.id.rl_pay_password:
                MobclickAgent.onEvent(activity, "ACCOUNT_MANAGEMENT_PAY_PWD");
                // Before the account loads, or when no pay password exists, the row goes straight
                // to setting one under request code 1; an existing pay password instead requires
                // the image-code check first.
                if (account == null || !account.isIsPayPassword()) {
                    startActivityForResult(new Intent(activity, SetPayPwdActivity.class), 1);
                } else {
                    showVerifyDialog("2");
                }
                break;
            case R.id.rl_check_name:
                MobclickAgent.onEvent(activity, "ACCOUNT_MANAGEMENT_REAL_NAME");
                handleRealNameClick();
                break;
            case R.id.rl_id_img:
                handleIdImgClick();
                break;
            case R.id.rl_card_id:
                MobclickAgent.onEvent(activity, "ACCOUNT_MANAGEMENT_BANK_CARD");
                handleCardClick();
                break;
            // Closes this screen and starts MainActivity with the extra index 4 instead of
            // returning through the back stack.
            case R.id.ivLeft:
                finish();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //身份证上传状态判定
    private void handleIdImgClick() {
        // ID upload requires real-name approval; a null account gets the same toast.
        if (account == null || !account.isIsRealnameApprove()) {
            Toast.makeText(this, "亲, 请先去实名认证哦!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only states 0 and 3 open the upload screen, matching the rows labelled not reviewed in
        // refreshViews; states 1, 2 and any other value ignore the click.
        switch (account.getIsUploadId()) {
            case 0:
            case 3:
                Intent idUploadIntent = new Intent(activity, CardUploadActivity.class);
                idUploadIntent.putExtra("type", "AccountSettingActivity");
                // Request code 2 makes onActivityResult reload the account, which refreshes the
                // upload state.
                startActivityForResult(idUploadIntent, 2);
                break;
            default:
                break;
        }
    }

    private void handleRealNameClick() {
        // Unverified or not-yet-loaded users go to authentication; verified users are shown their
        // stored name and ID number on RealNameUserInfoActivity.
        if (account == null || !account.isIsRealnameApprove()) {
            openRealNameAuth();
        } else {
            Intent checkNameIntent = new Intent(this, RealNameUserInfoActivity.class);
            checkNameIntent.putExtra("userName", account.getRealname());
            checkNameIntent.putExtra("userID", account.getIdCard());
            startActivity(checkNameIntent);
        }
    }

    private void openRealNameAuth() {
        // With no loaded account nothing opens, since the authentication screen is given the
        // mobile number.
        if (account != null) {
            Intent realNameIntent = new Intent(activity, RealNameAuthenticationActivity.class);
            realNameIntent.putExtra("mobile", account.getMobilePhone());
            startActivityForResult(realNameIntent, 2);
        }
    }

    private void handleCardClick() {
        // The bank-card row also requires real-name approval; once approved it asks the server for
        // the bound card and leaves the next step to AccountCardResponseListener.
        if (account == null || !account.isIsRealnameApprove()) {
            openRealNameAuth();
        } else {
            String token = CartPrefs.getString(activity, "token", "");
            AccountCardResponseListener accountCardResponseListener = new AccountCardResponseListener(this);
            AccountCardErrorListener accountCardErrorListener = new AccountCardErrorListener(this);
            BoundBankCardRequest accountCardRequest = new BoundBankCardRequest(token, accountCardResponseListener,
                    accountCardErrorListener);
            RequestManager.getInstance().add(accountCardRequest);
        }
    }

    private void showVerifyDialog(String mark) {
        // Needs a loaded account with a phone number, because the dialog is built around that
        // number.
        if (account == null || account.getMobilePhone() == null) {
            return;
        }

        // The password row is disabled before the dialog appears; this method never enables it
        // again.
        passwordLayout.setEnabled(false);
        verifyDialog = new ImageCodeDialog(activity, account.getMobilePhone());
        verifyDialog.show();
        // The listener is attached after show and receives this activity and the mark.
        verifyDialog.setListener(new AccountSettingDialogListener(this, mark));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pay-password setup is applied without a new request, updating both the
        // label and the cached flag so the next tap on that row goes through verification.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            payPasswordText.setText("");
            if (account != null) {
                account.setIsPayPassword(true);
            }
        }
        // Request code 2 is used both for real-name authentication and for ID upload; either
        // success reloads the whole account.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            loadAccount();
        }
    }
}
