/*
 * Exercises three screens on a fresh app. number_rasult must show its empty view when the lookup
 * fails. The after-call screen hides one row, and its more menu turns the popup setting off.
 * LiveActivity is one pixel wide and finishes on a touch or on its close broadcast. Intent extras
 * and the broadcast action use the hidden string the app itself uses.
 */
package com.mitenex.kascallerbookid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CallScreensTest extends AppTestBase {

    /**
     * This is built by the same decoder call the app uses, so it equals the keys and action the
     * screens read.
     */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Test
    public void numberResultShowsNothingFoundWhenTheLookupFails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), number_rasult.class)
                .putExtra(HIDDEN, "0791234567").putExtra(HIDDEN, "+44").putExtra(HIDDEN, "GB");
        number_rasult activity = Robolectric.buildActivity(number_rasult.class, intent).setup().get();
        // The lookup ran inline during setup. Its onPostExecute waits on the main looper until
        // this call, and only then does showRecords set the view state.
        awaitTasks();
        // A failed lookup leaves the record list empty, so showRecords makes result_empty visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_empty).getVisibility());
    }

    // Started as CallReceiverV2 starts it: the call info and the call state go under the same hidden key.
    @Test
    public void afterCallScreenHidesTheAdRowAndItsMoreMenuTurnsThePopupOff() {
        Bundle extras = new Bundle();
        extras.putParcelable(HIDDEN, new CallerBookItem());
        extras.putString(HIDDEN, HIDDEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HangupActivity.class).putExtras(extras);
        HangupActivity activity = Robolectric.buildActivity(HangupActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.dgdga).getVisibility());
        // The popup is switched on first, so the assertion at the end can only pass if the close
        // item switched it off.
        AppSettings.setPopupEnabled(true);
        activity.findViewById(R.id.hangup_more).performClick();
        // The menu is read from the application shadow, which records the latest PopupWindow
        // shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.popu_hangup_close).performClick();
        assertFalse(AppSettings.isPopupEnabled());
    }

    @Test
    public void keepAlivePixelFinishesOnATouchAndOnItsCloseBroadcast() {
        LiveActivity touched = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // A width of 1 is the one-pixel window the screen sets for itself.
        assertEquals(1, touched.getWindow().getAttributes().width);
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(touched.isFinishing());

        LiveActivity closed = Robolectric.buildActivity(LiveActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(HIDDEN));
        // The broadcast reaches the activity's receiver through the main looper, so the looper
        // must run before isFinishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(closed.isFinishing());
    }
}
