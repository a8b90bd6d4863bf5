/*
 * Exercises the three tabs of the main screen: the search tab with its history list, the call-log
 * tab filled from CallerRepository, and the settings tab's switch and share row. startOnTab builds
 * the activity, picks a tab by its header icon and clears launches made during start-up, so each
 * test sees only the intents its own clicks cause. Rows are read from bound view holders, which
 * exist only after the list has been laid out, so the looper is idled before reading.
 */
package com.mitenex.kascallerbookid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.activity.MainActivity;
import com.mitenex.kascallerbookid.activity.number_rasult;
import com.mitenex.kascallerbookid.data.CallerRepository;
import com.mitenex.kascallerbookid.model.CallerItem;
import com.mitenex.kascallerbookid.util.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabsTest extends AppTestBase {

    private static MainActivity startOnTab(int iconId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(iconId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that isn't laid out, so this works
     * only for rows on screen.
     */
    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.user_name))
                .getText().toString();
    }

    @Test
    public void searchTabOpensTheResultForANumberAndListsItNewestFirst() {
        MainActivity activity = startOnTab(R.id.main_scrach);
        EditText field = activity.findViewById(R.id.search_number);

        activity.findViewById(R.id.search_button).performClick();
        // Searching with an empty field must not open the result screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        field.setText("0791 234 567");
        activity.findViewById(R.id.search_button).performClick();
        field.setText("0207");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(number_rasult.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RecyclerView history = activity.findViewById(R.id.search_history);
        shadowOf(Looper.getMainLooper()).idle();
        // Both searches are kept and the later one, 0207, is row 0, so history lists newest first.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("0207", rowName(history, 0));
    }

    @Test
    public void callLogTabListsSavedCallersNewestFirst() throws Exception {
        // Ann is saved before Bob, so newest-first order puts Bob in row 0 and Ann in row 1.
        for (String name : new String[]{"Ann", "Bob"}) {
            CallerItem caller = new CallerItem();
            caller.setTel_number(name + "-number");
            caller.setSearchName(name);
            caller.setOld_tel_number(name + "-old");
            CallerRepository.getInstance().save(caller);
        }
        MainActivity activity = startOnTab(R.id.main_rgstr);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        assertEquals(View.GONE, activity.findViewById(R.id.norselt).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob", rowName(list, 0));
        assertEquals("Ann", rowName(list, 1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_call).performClick();
        // Tapping the call area uses the record's old number, not its current one, as the intent
        // data.
        assertEquals("Bob-old", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void callLogTabShowsTheEmptyViewWithNoCallers() {
        MainActivity activity = startOnTab(R.id.main_rgstr);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.norselt).getVisibility());
    }

    @Test
    public void settingsSwitchFlipsThePersistedFlag() {
        MainActivity activity = startOnTab(R.id.main_setting);
        Switch callerId = activity.findViewById(R.id.fragment_setting_callshow_switch);
        // The switch starts checked, so the persisted caller-ID flag defaults to on.
        assertTrue(callerId.isChecked());

        // Clicks go to the surrounding row, not the Switch, and each one flips both the switch and
        // the stored flag.
        activity.findViewById(R.id.fragment_setting_callshow_click).performClick();
        assertFalse(callerId.isChecked());
        assertFalse(AppSettings.isCallerIdEnabled());
        activity.findViewById(R.id.fragment_setting_callshow_click).performClick();
        assertTrue(callerId.isChecked());
        assertTrue(AppSettings.isCallerIdEnabled());

        activity.findViewById(R.id.fragment_setting_shera).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
