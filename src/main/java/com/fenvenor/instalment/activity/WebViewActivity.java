/*
 * Hosts a BaseWebViewFragment under a title bar. onCreate binds the views, sets the title from the
 * "title" extra, and either adds the fragment with the intent extras as its arguments or reuses
 * the one restored under its class-name tag. Through WebTitleListener the fragment reports page
 * titles, which show only when no title extra was given, and share data, which reveals the
 * right-hand share button. Both the back arrow and the system back key ask the fragment to go back
 * instead of finishing this screen.
 */
package com.fenvenor.instalment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.ShareInfo;
import com.fenvenor.instalment.fragment.BaseWebViewFragment;
import com.fenvenor.instalment.util.ShareUtils;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener, BaseWebViewFragment.WebTitleListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Holds the "title" extra. While it is non-null it blocks page titles, so an empty extra still
     * keeps the bar blank.
     */
    private String title;
    /**
     * Set once the fragment offers share data, and used by the right-hand icon.
     */
    private ShareInfo shareInfo;

    BaseWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        initTitle();
        addFragment();
    }

    private void initTitle() {
        // The title starts blank until the extra or a page title fills it.
        tvTitle.setText("");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");

            if (!TextUtils.isEmpty(title))
                tvTitle.setText(title);
        }
    }

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the fragment comes back with the saved state; it is kept and given
        // this screen as its title listener again.
        fragment = (BaseWebViewFragment) manager.findFragmentByTag(BaseWebViewFragment.class.getName());
        if (fragment != null) {
            fragment.setTitleListener(this);
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The intent extras, including any "url", become the fragment's arguments.
        fragment = (BaseWebViewFragment) Fragment.instantiate(this, BaseWebViewFragment.class.getName(), getIntent().getExtras());
        fragment.setTitleListener(this);
        // The class-name tag is the key the lookup above uses. commitAllowingStateLoss lets this
        // commit go through even if the state has already been saved.
        transaction.add(R.id.container,
                fragment,
                BaseWebViewFragment.class.getName())
                .addToBackStack(BaseWebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                if (fragment != null) {
                    fragment.goBack();
                }
                break;
            case R.id.ivRight:
                if (shareInfo != null)
                    ShareUtils.share(this, shareInfo, null);
                break;
        }
    }

    @Override
    public void onTitleReceived(String titleText) {
        // For example, when opened with title "Help", a page title "Home" is ignored; when opened
        // without a title, the bar shows "Home". Empty page titles are always ignored.
        if (title == null && !TextUtils.isEmpty(titleText))
            tvTitle.setText(titleText);
    }

    @Override
    public void onShareInfoReady(ShareInfo shareInfo) {
        // A null share info leaves the icon hidden. The click listener is attached only here, so
        // the icon does nothing until data arrives.
        if (shareInfo != null) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(this);
            this.shareInfo = shareInfo;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish this activity
        // directly and only reaches the fragment.
        if (fragment != null) {
            fragment.goBack();
        }
    }
}
