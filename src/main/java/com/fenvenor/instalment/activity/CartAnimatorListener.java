/*
 * Ends the add-to-cart animation: when the animator finishes, it hides the animated image, adds
 * one to the detail screen's shared cart counter, writes the new count to the badge and shows a
 * success toast. Only the end callback does any work.
 */
package com.fenvenor.instalment.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.fenvenor.instalment.util.CommonUtils;

class CartAnimatorListener implements Animator.AnimatorListener {

    final GoodsDetailActivity activity;

    final ImageView view;

    CartAnimatorListener(GoodsDetailActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
        activity.cartCount += 1;
        activity.cartBadge.setText(activity.cartCount + "");
        activity.cartBadge.setBadgePosition(2);
        activity.cartBadge.show();
        CommonUtils.showToast(activity.context, "加入购物车成功");
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
