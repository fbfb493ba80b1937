// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.exit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Shrinks to 0.8 while fading out. */
public class DialogExitAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        animatorSet.setDuration(250);
    }
}
