// Stands in for shizhefei ViewPagerIndicator's Indicator (library not served by any registry):
// a row of tabs that IndicatorViewPager fills and keeps in step with its ViewPager.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {
    /** Makes one tab per item of the adapter. */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter);

    void setCurrentItem(int item);

    int getCurrentItem();

    /** Told when a tab is clicked. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View tab, int position);
    }

    /** Styles a tab when it becomes selected or unselected. */
    interface OnTransitionListener {
        void onTransition(View tab, int position, boolean selected);
    }
}
