// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.animation.popupenter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Pops up from nothing, overshooting slightly. */
public class PopupEnterAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0, 1.05f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 1.05f, 1),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        animatorSet.setDuration(300);
    }
}
