// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.anim.panelout;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Slides down out of the screen. */
public class PanelOutAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float bottom = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, bottom));
        animatorSet.setDuration(300);
    }
}
