// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zima.dialog.animation.BaseAnimatorSet;

/**
 * Dialog built from createView(), sized as a fraction of the screen, with optional show/dismiss animations.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    private float widthScale = 1f;
    private float heightScale; // 0: wrap content
    private BaseAnimatorSet showAnimation;
    private BaseAnimatorSet dismissAnimation;
    private View dialogView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View createView();

    /** Called after createView(), before the window is sized. */
    public void setupView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView = createView();
        setContentView(dialogView);
        setupView();
        int height = heightScale > 0 ? (int) (mDisplayMetrics.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout((int) (mDisplayMetrics.widthPixels * widthScale), height);
    }

    @Override
    public void show() {
        super.show();
        BaseAnimatorSet animator = getShowAnimator();
        if (animator != null) {
            animator.playOn(dialogView, null);
        }
    }

    /** Plays the dismiss animation first; the dialog really closes when it ends. */
    @Override
    public void dismiss() {
        BaseAnimatorSet animator = getDismissAnimator();
        if (animator == null || dialogView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        animator.playOn(dialogView, new Runnable() {
            @Override
            public void run() {
                BaseDialog.super.dismiss();
            }
        });
    }

    protected BaseAnimatorSet getShowAnimator() {
        return showAnimation;
    }

    protected BaseAnimatorSet getDismissAnimator() {
        return dismissAnimation;
    }

    public T setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public T setHeightScale(float heightScale) {
        this.heightScale = heightScale;
        return self();
    }

    public T setShowAnimation(BaseAnimatorSet animation) {
        showAnimation = animation;
        return self();
    }

    public T setDismissAnimation(BaseAnimatorSet animation) {
        dismissAnimation = animation;
        return self();
    }

    public int dpToPx(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
