// Stands in for shizhefei's VaryViewHelper (library not served by any registry): shows another
// view in the place of a view in its parent, and puts the original back.
package com.shizhefei.view.vary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VaryViewHelper {
    private final View view;
    private View current;

    public VaryViewHelper(View view) {
        this.view = view;
        this.current = view;
    }

    /** Inflates a layout, not attached to any parent. */
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null, false);
    }

    /** Puts layout where the shown view is, with the original view's layout params. */
    public void showLayout(View layout) {
        if (layout == current) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(layout, index, view.getLayoutParams());
        current = layout;
    }

    public void restoreView() {
        showLayout(view);
    }
}
