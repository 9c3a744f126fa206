/*
 * Root screen that hosts four child activities in a TabHost and drives them from a RadioGroup. The
 * "index" extra picks the starting tab in onCreate and again in onNewIntent, where the new intent
 * is also stored so push content is read from it. Startup also asks for the app version and
 * registers the device id once no "udid" is stored.
 */
package com.fenvenor.instalment.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.UdidRegisterRequest;
import com.fenvenor.instalment.service.UpdateDialog;
import com.fenvenor.instalment.util.SystemUtils;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.DeepLinkHandler;

public class MainActivity extends TabActivity {

    private RadioGroup tabGroup;
    TabHost tabHost;
    private TabWidget tabWidget;
    private RadioButton homeRadio,choiceRadio,cartRadio,myRadio;
    int tabIndex;
    String token;
    MainActivity self;
    /**
     * Nothing in this class reads or writes it.
     */
    int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before initTabs, because initTabs ends with selectTab, which reads tabIndex.
        readTabIndex();
        initTabs();
        // The listener is attached after selectTab has already checked the first radio button, so
        // that first selection does not reach it.
        setupTabListener();

        UpdateDialog update = new UpdateDialog(MainActivity.this,0);
        update.requestAppVersion();

        initAppData();
        handlePushContent();

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent makes handlePushContent read the new "getContent" extra instead of
        // the old one.
        setIntent(intent);
        handlePushContent();
        // Index defaults to 0, so an intent without it returns to the home tab.
        tabIndex = intent.getIntExtra("index", 0);
        selectTab();
    }

    public void handlePushContent() {
        // The content string, which may be null, is handed to DeepLinkHandler unchanged.
        String content = getIntent().getStringExtra("getContent");
        DeepLinkHandler.getInstance().handleUrl(MainActivity.this,content);
    }


    private void readTabIndex() {
        self = MainActivity.this;
        Intent intent = getIntent();
        tabIndex = intent.getIntExtra("index",0);
    }

    private void setupTabListener(){
        tabGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));
    }

    private void initTabs(){
        homeRadio = (RadioButton) findViewById(R.id.rb_home);
        choiceRadio = (RadioButton) findViewById(R.id.rb_promotion);
        cartRadio = (RadioButton) findViewById(R.id.rb_category);
        myRadio = (RadioButton) findViewById(R.id.rb_my);
        tabGroup = (RadioGroup) findViewById(R.id.main_radio);

        tabHost = getTabHost();
        tabWidget = tabHost.getTabWidget();
        // Tags given here are the ones selectTab switches on, so they must stay in step.
        tabHost.addTab(tabHost.newTabSpec("rb_home").setIndicator("rb_home").setContent(new Intent(MainActivity.this,HomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("rb_choice").setIndicator("rb_choice").setContent(new Intent(MainActivity.this,ChoiceActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("rb_cart").setIndicator("rb_cart").setContent(new Intent(MainActivity.this,CartActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("rb_my").setIndicator("rb_my").setContent(new Intent(MainActivity.this,MineActivity.class)));
        selectTab();
    }

    /**
     * The tabIndex values 0, 1, 2 and 4 map to home, choice, cart and my; 3 and any other value
     * leave the current tab unchanged.
     */
    public void selectTab() {
        switch (tabIndex) {
            case 0 :
                homeRadio.setChecked(true);
                tabHost.setCurrentTabByTag("rb_home");
                break;
            case 1 :
                choiceRadio.setChecked(true);
                tabHost.setCurrentTabByTag("rb_choice");
                break;
            case 2 :
                cartRadio.setChecked(true);
                tabHost.setCurrentTabByTag("rb_cart");
                break;
            case 4 :
                myRadio.setChecked(true);
                tabHost.setCurrentTabByTag("rb_my");
                break;
            default :
                break;
        }
    }

    public void initAppData() {
        String imei = SystemUtils.getImei(self);
        String androidId = SystemUtils.getAndroidId(self);
        // Registration runs only while the stored "udid" preference is empty.
        if(CommonUtils.isEmptyText(CartPrefs.getString(self, "udid",""))){
            UdidRegisterRequest udidRequest = new UdidRegisterRequest(imei, androidId,
                    new UdidRegisterResponseListener(this), new UdidRegisterErrorListener(this));
            RequestManager.getInstance().add(udidRequest);
        }
    }
}
