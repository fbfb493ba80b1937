// Stands in for shizhefei ViewPagerIndicator's ScrollBar (library not served by any registry):
// the mark an indicator draws for its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar for a selected tab spanning left..right, with bottom the indicator's bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
