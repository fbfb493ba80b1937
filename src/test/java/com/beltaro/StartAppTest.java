package com.beltaro;

import android.content.Intent;

import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher shows the guide, whose last page leads to HomeActivity. */
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherShowsGuideThenHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.beltaro");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, launch).setup();
        GuideActivity guide = controller.get();
        System.out.println("== " + guide.getClass().getSimpleName() + " ==\n" + visibleText(guide));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(0, pager.getCurrentItem());
        android.view.View enter = guide.findViewById(R.id.btn_in);
        assertEquals(android.view.View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(android.view.View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
