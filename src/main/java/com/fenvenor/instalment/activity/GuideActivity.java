/*
 * Runs a paged introduction of four full-screen images, with a row of grey indicator dots and a
 * separate highlighted dot that slides along them as the user swipes. onCreate inflates the layout
 * and finds the views, then builds one ImageView page and one dot per image. It then attaches a
 * pager adapter that serves those prebuilt pages and registers this activity as the page listener.
 * The login button is visible only while the last page is the current scroll position, and tapping
 * it opens MainActivity and closes this screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ZoomPageTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
  private ViewPager viewPager;
  LinearLayout indicatorLayout;
  private View pointView;
  private Button loginButton;
  private List<ImageView> pageViews;
  /**
   * One page and one indicator dot are made per entry; the last-page check in onPageScrolled
   * assumes exactly four.
   */
  private int[] guideImages = new int[] {
      R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4
  };
  /**
   * Distance in pixels between adjacent dots; while it is 0 the highlighted dot stays at the left
   * edge.
   */
  int pointSpacing = 0;

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("引导页");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("引导页");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run first: it sets the content view and finds indicatorLayout and pointView, which
    // initPages uses.
    initViews();
    initPages();
    bindPageListener();
  }

  private void bindPageListener() {
    viewPager.setOnPageChangeListener(this);
  }

  private void initPages() {
    pageViews = new ArrayList<ImageView>();
    for (int index = 0; index < guideImages.length; index++) {
      ImageView iv = new ImageView(getApplicationContext());
      iv.setBackgroundResource(guideImages[index]);

      pageViews.add(iv);

      View point = new View(getApplicationContext());

      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(CommonUtils.dpToPx(7, getApplicationContext()),
              CommonUtils.dpToPx(7, getApplicationContext()));
      // The first dot gets no left margin, so each later dot sits 8dp after the one before it.
      if (index != 0) {
        params.leftMargin = CommonUtils.dpToPx(8, getApplicationContext());
      }
      point.setLayoutParams(params);

      point.setBackgroundResource(R.drawable.shape_bg_round_d5d5d5);

      indicatorLayout.addView(point);
    }

    GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    viewPager.setPageTransformer(true, new ZoomPageTransformer());
    // Posted so the runnable runs from the message queue after onCreate returns.
    pointView.post(new GuidePointSpacingRunnable(this));

  }

  private class GuidePagerAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same ImageView objects from pageViews are handed out on every call, so a page must
      // have been removed by destroyItem before it can be added again.
      container.addView(pageViews.get(position));

      return pageViews.get(position);
    }

    @Override
    public int getCount() {
      return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself, so an identity check is enough.
      return view == object;
    }
  }

  private void initViews() {
    setContentView(R.layout.activity_guide);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    loginButton = (Button) findViewById(R.id.login);
    loginButton.setOnClickListener(this);
    indicatorLayout = (LinearLayout) findViewById(R.id.ll_all_point);
    pointView = findViewById(R.id.point);

  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels) {
    // Move the highlighted indicator dot along with the scroll
    int newleftMargin = (int) (pointSpacing * (position + offset));
    System.out.println("newPosition---" + newleftMargin);
    // The cast requires pointView's parent to be a RelativeLayout. Example: with pointSpacing 30,
    // at position 1 and offset 0.5 the margin is 45 pixels.
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) pointView.getLayoutParams();
    params.leftMargin = newleftMargin;
    pointView.setLayoutParams(params);
    // Index 3 is the last of the four pages; position is the page at the left of the scroll, so
    // the button hides as soon as a swipe back from the last page begins.
    if (position == 3) {
      loginButton.setVisibility(View.VISIBLE);
    } else {
      loginButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPageSelected(int position) {
    if (position == (pageViews.size() - 1)) {
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public void onClick(View view) {
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes the guide from the back stack, so pressing back in MainActivity does not
    // return here.
    finish();
  }
}
