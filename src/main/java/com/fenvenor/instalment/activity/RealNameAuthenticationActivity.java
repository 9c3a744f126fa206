/*
 * Collects and submits the real-name authentication form. onCreate builds the handler, finds the
 * views and wires the card field to BinTextWatcher, which can call verifyBankCode, and the phone
 * field to PhoneTextWatcher. The send button opens an ImageCodeDialog whose callback leads to
 * startCountdown, and submit checks every field before queuing a RealNameAuthRequest on
 * RequestManager. onActivityResult takes the picked bank and the return from the success screen,
 * and setResult tells the caller whether authentication finished or was skipped.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.BankCardInfoRequest;
import com.fenvenor.instalment.network.RealNameAuthRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.SystemUtils;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证: real name, ID number, a debit card with its bank (looked up from the first six digits
 * or picked from the bank list), the card's reserved phone and the SMS code sent to it. The
 * "mobile" extra is the account's phone and fills the reserved-phone field. Watchers, the handler
 * and the listeners are separate classes, so the fields they use are package-private.
 */
public class RealNameAuthenticationActivity extends Activity implements View.OnClickListener {

    /** Request code of the bank picker. */
    private static final int SELECT_BANK_REQUEST = 1;
    /** Request code of the success screen, which RealNameAuthResponseListener opens. */
    static final int AUTH_SUCCESS_REQUEST = 1005;
    /** Result for leaving without authenticating; Register2Activity and LoginActivity pass it on. */
    private static final int RESULT_SKIPPED = 1000;

    private TextView titleText;
    private ImageView backImage;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText bankCardInput;
    private RelativeLayout selectBankLayout;
    /**
     * Shows the bank name; onActivityResult fills it from the picker.
     */
    TextView bankLabel;
    /**
     * Holds the picker prompt, which is cleared once a bank is picked.
     */
    TextView selectBankText;
    EditText phoneInput;
    Button sendCodeButton;
    private EditText codeInput;
    Button nextButton;

    /**
     * Alias of this, set in initData and used as the Context for intents, dialogs, toasts and
     * requests.
     */
    RealNameAuthenticationActivity activity;
    /**
     * The account's phone from the intent; it may be null when the extra is missing.
     */
    private String mobile;
    /** Card number without spaces, kept by BinTextWatcher. */
    String bankCardCode;
    /**
     * First six digits last sent for lookup. Starts empty so BinTextWatcher can compare it when
     * more than six digits arrive at once.
     */
    String lookupPrefix = "";
    /**
     * Bank identifier sent as bankCode. It is written by the lookup reply or by the picker,
     * whichever comes last, and submit requires it.
     */
    String bankCode;
    /**
     * Reserved phone sent with the form and handed to each new ImageCodeDialog; submit refuses to
     * send while it is empty.
     */
    String reservePhone;
    /** True while the SMS countdown runs; PhoneTextWatcher keeps the send button off meanwhile. */
    boolean countingDown;
    /**
     * The most recent image-code dialog; each tap on the send button replaces it.
     */
    ImageCodeDialog codeDialog;
    /**
     * Created by submit while the authentication request runs.
     */
    ProgressDialog progressDialog;
    /**
     * Created in initData and given to BinTextWatcher in bindListeners.
     */
    private CodeVerifyHandler handler;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is the page name; onPause must end the page under the same string.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the string passed to onPageStart; the title is fixed in initViews, so both
        // calls read the same text.
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);

        // initData comes first: bindListeners fills the phone field with mobile, and that text
        // goes through PhoneTextWatcher, which needs the views from initViews.
        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        // Must exist before bindListeners passes it to BinTextWatcher.
        handler = new CodeVerifyHandler(this);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        nameInput = (EditText) findViewById(R.id.et_name);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        bankCardInput = (EditText) findViewById(R.id.et_bank_card);
        selectBankLayout = (RelativeLayout) findViewById(R.id.rl_select_bank);
        bankLabel = (TextView) findViewById(R.id.tv_bank_name);
        selectBankText = (TextView) findViewById(R.id.tv_select_bank);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        sendCodeButton = (Button) findViewById(R.id.btn_get_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        nextButton = (Button) findViewById(R.id.btn_next);

        // Shown so that a click on the arrow reaches goBack through onClick.
        backImage.setVisibility(View.VISIBLE);
        titleText.setText("实名认证");
        selectBankText.setText("选择开户行");
        // Off until PhoneTextWatcher sees a valid reserved phone.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setClickable(false);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Added before any text is set, so every card-number edit reaches the watcher.
        bankCardInput.addTextChangedListener(new BinTextWatcher(this, handler));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        // Called after the watcher is attached. In the other order the prefilled number would skip
        // validation and leave the send button disabled until the user edits it.
        phoneInput.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        // All four views share this listener and are told apart by id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.ivLeft:
                goBack();
                break;
            case R.id.rl_select_bank:
                Intent bankIntent = new Intent(activity, BankCardsActivity.class);
                bankIntent.putExtra("title", "选择开户行");
                // The picker's reply comes back in onActivityResult under SELECT_BANK_REQUEST.
                startActivityForResult(bankIntent, SELECT_BANK_REQUEST);
                break;
            case R.id.btn_get_code:
                showCodeDialog();
                break;
            case R.id.btn_next:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The image code goes to the reserved phone; once it is accepted the SMS is sent and
     * RealNameDialogCallback starts the countdown.
     */
    private void showCodeDialog() {
        // A new dialog is built on every tap, with reservePhone as it is at that moment.
        codeDialog = new ImageCodeDialog(activity, reservePhone);
        codeDialog.show();
        codeDialog.setListener(new RealNameDialogCallback(this));
    }

    final void startCountdown() {
        // Set before the timer starts so that PhoneTextWatcher sees the countdown from its first
        // tick.
        countingDown = true;
        // 60 000 ms with 1 000 ms ticks; SmsCountDownTimer clears countingDown at the end.
        new SmsCountDownTimer(this, 60 * 1000L, 1000L).start();
    }

    /**
     * Looks up the bank of the card from its first six digits; the reply sets bankCode and the
     * bank name.
     */
    final void verifyBankCode(String cardPrefix) {
        // Every call queues a separate request, and both listeners are given this activity.
        BankCardInfoRequest request = new BankCardInfoRequest(cardPrefix, new BankTypeResponseListener(this),
                new BankTypeErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void submit() {
        // The name, ID number and code are read from their fields here; the card number, bank and
        // reserved phone come from fields kept up to date elsewhere.
        String realName = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        String verCode = codeInput.getText().toString().trim();
        // Every field is sent, so none may be missing; the bank comes from the lookup or the
        // picker.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(bankCardCode)
                || TextUtils.isEmpty(bankCode) || TextUtils.isEmpty(reservePhone) || TextUtils.isEmpty(verCode)) {
            CommonUtils.showToast(activity, "请填写完整的认证信息");
            return;
        }
        // Checked after the field check, so an incomplete form while offline gets the toast rather
        // than the network dialog.
        if (!SystemUtils.isNetworkAvailable(activity)) {
            showNetworkDialog();
            return;
        }
        // Blocks repeat taps; both listeners of the request make the button clickable again.
        nextButton.setClickable(false);
        // Indeterminate and cancelable; cancelling only hides the dialog and leaves the queued
        // request running.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        // The keys are the parameter names the request sends; a HashMap keeps them in no fixed
        // order.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", CartPrefs.getToken(activity));
        params.put("realname", realName);
        params.put("idCard", idCard);
        params.put("bankCardCode", bankCardCode);
        params.put("bankCode", bankCode);
        params.put("reservePhone", reservePhone);
        params.put("verCode", verCode);
        RealNameAuthRequest request = new RealNameAuthRequest(params, new RealNameAuthResponseListener(this),
                new RealNameAuthErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    /**
     * Offline: offers the system settings, or just closes.
     */
    private void showNetworkDialog() {
        // Neither button submits anything: OpenSettingsClickListener handles 设置 and
        // DismissClickListener handles 取消, and both are given this activity.
        new AlertDialog.Builder(activity)
                .setTitle("网络未连接")
                .setMessage("当前网络不可用,请检查网络设置")
                .setPositiveButton("设置", new OpenSettingsClickListener(this))
                .setNegativeButton("取消", new DismissClickListener(this))
                .show();
    }

    /**
     * Leaving without authenticating reports 1000, so a registration that led here closes as
     * well.
     */
    private void goBack() {
        // Set before finish so the caller receives 1000 rather than RESULT_CANCELED.
        setResult(RESULT_SKIPPED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, which would finish with RESULT_CANCELED, so the back
        // key also reports 1000.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two handled here are ignored.
        if (requestCode == SELECT_BANK_REQUEST) {
            // The picker also answers RESULT_OK when left by its back arrow, then without a bank.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("bankCode")) {
                // A picked bank overwrites one found by the card lookup, and a later lookup reply
                // can overwrite it again.
                bankCode = data.getStringExtra("bankCode");
                bankLabel.setText(data.getStringExtra("bankName"));
                selectBankText.setText("");
            }
        } else if (requestCode == AUTH_SUCCESS_REQUEST) {
            // However the success screen is left, the authentication is done: the caller reloads
            // the account on RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }
}
