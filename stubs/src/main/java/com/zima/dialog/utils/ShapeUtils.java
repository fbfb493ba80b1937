// Stands in for the app maker's own dialog library com.zima.dialog (not served), written from its callers.
package com.zima.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeUtils {
    public static Drawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** position 0: left button (bottom-left corner rounded), 1: right (bottom-right), -1: single button (both). */
    public static Drawable buttonSelector(float radius, int normalColor, int pressedColor, int position) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, bottomCorners(pressedColor, radius, position));
        selector.addState(new int[]{}, bottomCorners(normalColor, radius, position));
        return selector;
    }

    private static Drawable bottomCorners(int color, float radius, int position) {
        float right = position == 0 ? 0 : radius;
        float left = position == 1 ? 0 : radius;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // top-left, top-right, bottom-right, bottom-left
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        return drawable;
    }
}
