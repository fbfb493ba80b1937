// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.close;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Closes vertically to its centre line. */
public class CloseAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        animatorSet.setDuration(250);
    }
}
