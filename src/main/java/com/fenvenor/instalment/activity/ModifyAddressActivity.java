/*
 * Shows the address stored in AppConfig.URL_MAP under "URL" and pre-fills an edit box with the
 * same text; the button's click listener is given this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;

public class ModifyAddressActivity extends Activity {

    private TextView defaultIpText;
    private Button modifyIpButton;
    EditText ipEditText;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        context = this;

        initViews();
    }

    private void initViews() {
        defaultIpText = (TextView) findViewById(R.id.tv_default_ip);
        modifyIpButton = (Button) findViewById(R.id.btn_modify_ip);
        ipEditText = (EditText) findViewById(R.id.et_modify_ip);
        // Concatenating "" turns a missing map entry into the text "null" instead of throwing.
        defaultIpText.setText(AppConfig.URL_MAP.get("URL") + "");
        ipEditText.setText(defaultIpText.getText().toString());
        modifyIpButton.setOnClickListener(new ModifyAddressClickListener(this));
    }
}
