// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.anim.panelin;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zima.dialog.animation.BaseAnimatorSet;

/** Slides up from below by the screen height. */
public class PanelInAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float bottom = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", bottom, 0));
        animatorSet.setDuration(300);
    }
}
