/*
 * Shows cash tickets on a two-page ViewPager with two tab labels and a sliding cursor underline,
 * and picks the pages from the "type" extra. onCreate reads the intent extras. initData then loads
 * the two colors and runs initCursor, initTabs and initViewPager in that order, because the pager
 * setup uses the views from initTabs and the sizes from initCursor. Tab clicks move the pager, and
 * TicketPageListener answers each page change by sliding the cursor and recoloring the tabs,
 * sharing currentIndex with the start-up code. The right title button either opens a rules page or
 * returns result 806 to the caller.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.IsSelectedMap;
import com.fenvenor.instalment.fragment.CashTicketFragment;
import com.fenvenor.instalment.fragment.CurrencyTicketFragment;
import com.fenvenor.instalment.fragment.SpecialTicketFragment;
import com.fenvenor.instalment.fragment.SpecialTicketSelectFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CashTicketActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Passed on only to the first fragment in the MineActivity mode.
     */
    private String userId;
    /**
     * The "type" extra: only "MineActivity" and "OrderConfirmActivity" add pages and give the
     * right button an action; any other value leaves the pager with no pages.
     */
    private String sourceActivity;

    private ImageView leftIcon;
    private TextView rightView;
    private TextView titleView;
    private TextView currencyTab;
    private TextView specialTab;
    private ViewPager viewPager;
    private View cursor;
    /**
     * Cursor width and its margin inside half the screen, both set by initCursor; one tab step is
     * tabOffset * 2 + cursorWidth.
     */
    private int cursorWidth;
    private int tabOffset = 0;
    /**
     * Page the cursor sits on now; each slide animation starts from it, so it has to be updated
     * after every move.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments;

    private int redColor;
    private int blackColor;

    SpecialTicketSelectFragment specialFragment;
    CurrencyTicketFragment currencyFragment;


    /**
     * Handed on to both selection fragments; a mapIndex of "CurrencyTicketFragment" also opens the
     * pager on the second page.
     */
    IsSelectedMap selectedMap;
    String mapIndex;

    @Override
    protected void onResume() {
        super.onResume();
        // titleView is assigned in initTabs during onCreate, so the page name reported here is the
        // title set there.
        MobclickAgent.onPageStart(titleView.getText().toString().trim()); 
    	MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_ticket);

        userId = getIntent().getStringExtra("userID");
        sourceActivity = getIntent().getStringExtra("type");

        selectedMap = (IsSelectedMap) getIntent().getSerializableExtra("isSelectedMap");
        mapIndex = getIntent().getStringExtra("mapIndex");


        initData();
    }
    /**
     * Colors are loaded first because initTabs applies them, and initCursor has to run before
     * initViewPager, whose page listener reads cursorWidth and tabOffset when it is constructed.
     */
    private void initData() {
        redColor = ContextCompat.getColor(this, R.color.tc_red);
        blackColor = ContextCompat.getColor(this, R.color.black);

        initCursor();
        initTabs();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();

        // In this mode the right button becomes a rules link, and the first page gets the user id
        // as its only argument.
        if ("MineActivity".equals(sourceActivity)) {

            rightView.setVisibility(View.VISIBLE);
            rightView.setText("使用说明");

            SpecialTicketFragment specialTicketFragment = new SpecialTicketFragment(); //不可叠加
            Bundle bundle = new Bundle();
            bundle.putString("userID", userId);
            specialTicketFragment.setArguments(bundle);
            fragments.add(specialTicketFragment);
            fragments.add(new CashTicketFragment());
        }
        else if ("OrderConfirmActivity".equals(sourceActivity)) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("不使用现金券");

            specialFragment = new SpecialTicketSelectFragment();
            currencyFragment = new CurrencyTicketFragment();

            // The same Bundle instance goes to both fragments; its keys are filled only when a
            // selected map was passed, otherwise both start with an empty argument bundle.
            Bundle bundle = new Bundle();
            if (selectedMap != null) {
                bundle.putSerializable("isSelectedMap", selectedMap);
                bundle.putSerializable("index", mapIndex);
            }
            specialFragment.setArguments(bundle);
            currencyFragment.setArguments(bundle);

            fragments.add(specialFragment);
            fragments.add(currencyFragment);
        }
        viewPager.setAdapter(new TicketPagerAdapter(getSupportFragmentManager(), fragments));

        // Opening on the second page slides the cursor from currentIndex 0 by one step; for
        // example, a 1080-pixel screen gives cursorWidth 135, tabOffset 202 and a step of 539
        // pixels. The page listener is attached only afterwards, so this start-up move is animated
        // here and not in onPageSelected.
        if ("CurrencyTicketFragment".equals(mapIndex)) {
            viewPager.setCurrentItem(1);
            specialTab.setTextColor(redColor);
            currencyTab.setTextColor(blackColor);
            int one = tabOffset*2 + cursorWidth;
            TranslateAnimation animation = new TranslateAnimation(currentIndex * one,
                    1 * one, 0, 0);
            animation.setFillAfter(true); // true:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Records the new position so that the next slide starts from the second tab.
            currentIndex = 1;
        }
        else {
            viewPager.setCurrentItem(0);
        }

        viewPager.setOnPageChangeListener(new TicketPageListener());
    }

    private void initTabs() {
        currencyTab = (TextView) findViewById(R.id.tab_currency);
        specialTab = (TextView) findViewById(R.id.tab_special);
        rightView = (TextView) findViewById(R.id.tvRight);
        titleView = (TextView) findViewById(R.id.tvTitle);
        leftIcon = (ImageView) findViewById(R.id.ivLeft);

        currencyTab.setTextColor(redColor);
        specialTab.setTextColor(blackColor);
        currencyTab.setText("不可叠加");
        specialTab.setText("可叠加");
        currencyTab.setOnClickListener(new TabClickListener(0));
        specialTab.setOnClickListener(new TabClickListener(1));

        titleView.setText("现金券");

        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Integer division sizes the cursor so it is centred in each half; for a 1080-pixel screen,
     * cursorWidth is 1080 / 8 = 135 and tabOffset is (540 − 135) / 2 = 202.
     */
    private void initCursor() {
        cursor = findViewById(R.id.cursor);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        cursorWidth = screenWidth / 8;
        tabOffset = screenWidth / 2 - cursorWidth;
        tabOffset /= 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(tabOffset, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // In the MineActivity mode this button opens the cash-ticket rules in
                // WebViewActivity; in the order-confirmation mode it returns result code 806 with
                // no intent and closes.
                if ("MineActivity".equals(sourceActivity)) {
                    Intent intent = new Intent(CashTicketActivity.this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.webBaseUrl + AppConfig.cashTicketRulePath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else if ("OrderConfirmActivity".equals(sourceActivity)) {
                    // 不使用现金券
                    setResult(806);
                    finish();

                }
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    /**
     * Serves the fragments list in order; getItem returns null only for an empty list, and then
     * getCount reports zero pages.
     */
    class TicketPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return (fragments != null && fragments.size() != 0) ? fragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles; the tabs are separate TextViews.
            return null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    public class TicketPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is created, from the values initCursor has already set.
         */
        int one = tabOffset * 2 + cursorWidth;// 两个相邻页面的偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old index's offset to the new one, e.g. from 539 back to 0 when
            // going from page 1 to page 0; currentIndex is updated right after, so the next slide
            // starts here.
            Animation animation = new TranslateAnimation(one*currentIndex, one*position, 0, 0);
            currentIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Position 0 turns currencyTab red and specialTab black, position 1 does the reverse,
            // and other positions leave the colors as they are.
            switch (position) {
                case 0:
                    currencyTab.setTextColor(redColor);
                    specialTab.setTextColor(blackColor);
                    break;

                case 1:
                    specialTab.setTextColor(redColor);
                    currencyTab.setTextColor(blackColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each tab keeps a fixed page index. A click recolors the tabs at once and then moves the
     * pager, and when the page changes onPageSelected also slides the cursor and repeats the
     * recoloring.
     */
    private class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;
        public TabClickListener(int index) {
            this.tabIndex = index;
        }
        @Override
        public void onClick(View v) {
            switch (tabIndex) {
                case 0:
                    currencyTab.setTextColor(redColor);
                    specialTab.setTextColor(blackColor);
                    break;
                case 1:
                    specialTab.setTextColor(redColor);
                    currencyTab.setTextColor(blackColor);
                    break;
                default:
                    break;
            }
            viewPager.setCurrentItem(tabIndex);
        }
    }


}
