/*
 * Shows the "精选" web page in a BaseWebViewFragment inside the container view and closes the app on
 * a double back press. onCreate binds mTvTitle with ButterKnife before it sets the text, then adds
 * the fragment unless one already exists under its class-name tag. Back presses go to
 * exitOnDoubleBack, which keeps lastBackTime between presses.
 */
package com.fenvenor.instalment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.fragment.BaseWebViewFragment;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class ChoiceActivity extends AppCompatActivity {
    private BaseWebViewFragment webFragment;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows the hint.
     */
    private long lastBackTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mTvTitle.getText().toString().trim()); //统计页面
    	MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mTvTitle.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Binding has to come before mTvTitle is used here and in onResume.
        ButterKnife.bind(this);
        mTvTitle.setText("精选");
        initFragment();
    }

    private void initFragment(){
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment comes back with the saved state and is kept.
        webFragment = (BaseWebViewFragment) fm.findFragmentByTag(BaseWebViewFragment.class.getName());
        if (webFragment != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        // The fragment receives the page URL, title visibility and pull-to-refresh flag as
        // arguments.
        bundle.putString("url", AppConfig.baseUrl + "/app/wechat/index.html");
        bundle.putString("isShowTitle", "show");
        bundle.putBoolean("refreshable",true);
        webFragment = (BaseWebViewFragment) Fragment.instantiate(this, BaseWebViewFragment.class.getName(), bundle);
        // commitAllowingStateLoss lets the add go ahead even after state was saved, though such a
        // commit can be lost when state is restored.
        transaction.add(R.id.container, webFragment, BaseWebViewFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitOnDoubleBack();
        }
        // Back is consumed here; every other key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * A second press within 1000 ms exits. For example, with lastBackTime 0, a press at 5000 shows
     * the hint and stores 5000, and a press at 5600 (600 ms later) finishes and ends the process;
     * exactly 1000 ms also counts as within.
     */
    private void exitOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackTime > 1000) {
            CommonUtils.showToast(this, "再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
