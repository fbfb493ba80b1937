// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.anim.commonout;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Fades out. */
public class CommonOutAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        animatorSet.setDuration(200);
    }
}
