/*
 * Maps the bottom radio buttons of MainActivity to tabs of its tab host and records the chosen
 * index in tabIndex. The account tab requires a stored token; without one, it opens LoginActivity
 * for a result instead of switching tabs.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CartPrefs;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity mainActivity;

    MainTabCheckedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Radio ids and tab tags do not share names: rb_promotion selects rb_choice and
        // rb_category selects rb_cart. tabIndex skips 3 for the account tab.
        switch (checkedId) {
            case R.id.rb_home:
                mainActivity.tabIndex = 0;
                mainActivity.tabHost.setCurrentTabByTag("rb_home");
                break;
            case R.id.rb_promotion:
                mainActivity.tabIndex = 1;
                mainActivity.tabHost.setCurrentTabByTag("rb_choice");
                break;
            case R.id.rb_category:
                mainActivity.tabIndex = 2;
                mainActivity.tabHost.setCurrentTabByTag("rb_cart");
                break;
            case R.id.rb_my:
                mainActivity.tabIndex = 4;
                // Reread from CartPrefs on each tap rather than taken from the cached field.
                mainActivity.token = CartPrefs.getToken(mainActivity.self);
                if (TextUtils.isEmpty(mainActivity.token)) {
                    Intent intent = new Intent(mainActivity.self, LoginActivity.class);
                    intent.putExtra("requestCode", 1002);
                    intent.putExtra("tabIndex", mainActivity.tabIndex);
                    // 1002 is sent both as the requestCode extra and as the request code, together
                    // with tabIndex 4.
                    mainActivity.startActivityForResult(intent, 1002);
                } else {
                    mainActivity.tabHost.setCurrentTabByTag("rb_my");
                }
                break;
        }
    }
}
