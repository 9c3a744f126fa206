/*
 * A ViewPager page transformer. A page moving off to the left keeps its normal look, while a page
 * coming in from the right fades in and grows from 75% size.
 */
package com.fenvenor.instalment.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static float minScale = 0.75f;

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)

            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]

            view.setAlpha(1 - position);

            // Cancels the pager's scroll for this page. At position 0.5 it sits half a width left,
            // with alpha 0.5 and scale 0.75 + 0.25 * 0.5 = 0.875.
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = minScale
                    + (1 - minScale) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            view.setAlpha(0);
        }
    }
}
