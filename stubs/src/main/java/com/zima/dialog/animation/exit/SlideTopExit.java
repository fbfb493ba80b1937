// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.exit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Slides up off the screen while fading out. */
public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float top = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, top),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        animatorSet.setDuration(250);
    }
}
