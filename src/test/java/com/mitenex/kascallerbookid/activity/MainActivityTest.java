/*
 * Drives the main screen under Robolectric: each test builds the activity through its whole
 * start-up lifecycle, clicks header views, then checks which ViewPager page shows or what intent
 * the activity started. The tab test relies on page 0 holding SearchFragment, the register icon
 * moving to page 1 and the settings icon to page 2. It also relies on the pager keeping the
 * call-log fragment alive while settings shows.
 */
package com.mitenex.kascallerbookid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.common.CallerListFragment;
import com.mitenex.kascallerbookid.common.SearchFragment;
import com.mitenex.kascallerbookid.common.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    /**
     * Idling the main looper after setup runs work the activity posted while starting, so views
     * and fragments are in place before any click.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tabIconsSwitchTheThreeTabs() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.main_vp);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof SearchFragment);

        activity.findViewById(R.id.main_rgstr).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.main_setting).performClick();
        // The looper is drained here so the settings fragment reaches the resumed state before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SettingsFragment && f.isResumed()));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CallerListFragment));
        activity.findViewById(R.id.main_scrach).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void shareButtonOpensAChooser() {
        MainActivity activity = start();
        // Launches made during start-up are cleared so the next intent read is the one the share
        // click causes.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.ivHeaderSearch2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
