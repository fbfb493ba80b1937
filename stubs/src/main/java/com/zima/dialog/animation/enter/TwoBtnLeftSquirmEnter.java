// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.enter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Comes in from the left and squirms before settling. */
public class TwoBtnLeftSquirmEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float left = -view.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", left, 30, -10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        animatorSet.setDuration(300);
    }
}
