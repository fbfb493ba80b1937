// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.enter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Drops in from above the screen and bounces. */
public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float top = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", top, 30, -10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        animatorSet.setDuration(300);
    }
}
