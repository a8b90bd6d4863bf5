/*
 * Checks small helpers: launch counting and ints kept as text in preferences, the cache cleaner,
 * the country list, phone number formatting, caller labels and the Glide string loader. Each test
 * calls the helper directly on the Robolectric application and checks its result or the database
 * it changed.
 */
package com.mitenex.kascallerbookid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitenex.kascallerbookid.AppTestBase;
import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.activity.LaunchPrefs;
import com.mitenex.kascallerbookid.activity.acceptcall.PrefsHelper;
import com.mitenex.kascallerbookid.data.FileStore;
import com.mitenex.kascallerbookid.glide.StringBitmapLoader;
import com.mitenex.kascallerbookid.lookup.cleanup.CacheCleaner;
import com.mitenex.kascallerbookid.model.HomeItem;
import com.mitenex.kascallerbookid.util.labels.CallerLabels;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;

import java.util.List;

public class RulesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchesAreCountedAndResetAndVisitsAreKeptAsText() {
        LaunchPrefs launches = LaunchPrefs.getInstance(app);
        assertEquals(0, launches.getLaunchCount());
        launches.incrementLaunchCount();
        launches.incrementLaunchCount();
        assertEquals(2, launches.getLaunchCount());
        launches.resetLaunchCount();
        assertEquals(0, launches.getLaunchCount());

        // Values saved as text are parsed on read; text that doesn't parse reads as 0.
        PrefsHelper.saveString("visits", "3", app);
        assertEquals(3, PrefsHelper.getInt("visits", app));
        PrefsHelper.saveString("visits", "three", app);
        assertEquals(0, PrefsHelper.getInt("visits", app));
    }

    @Test
    public void cacheCleanerDeletesTheRecordsWithAPath() throws Exception {
        DbManager db = database();
        // Two records carry a path and one doesn't; only the pathless record, type 3, survives the
        // cleaner.
        Object[][] records = {{"/files/a.gif", 2}, {"/files/b.gif", 1}, {null, 3}};
        for (Object[] record : records) {
            HomeItem item = new HomeItem();
            item.setPath((String) record[0]);
            item.setType((Integer) record[1]);
            db.save(item);
        }

        CacheCleaner.deleteFiles();
        // The cleaner's work is awaited before the store is read.
        awaitTasks();
        List<HomeItem> left = FileStore.getInstance().getAll();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getType());
    }

    @Test
    public void countryListIsReadFromTheRawResource() throws Exception {
        JSONArray countries = new JSONArray(CountryCodes.readCountryJson(app, null));
        // The JSON has one entry per element of the CountryCodes array resource, beginning with
        // AF.
        assertEquals(app.getResources().getStringArray(R.array.CountryCodes).length, countries.length());
        assertEquals("AF", countries.getJSONObject(0).getString("code"));
    }

    @Test
    public void phoneNumbersWithoutAStoredCountryAreFormattedOnlyWhenInternational() {
        // With no stored country, a number with a leading plus and country code is formatted,
        // while a national number gives null.
        assertEquals("+1 650-253-0000", PhoneNumberFormatter.formatPhoneNumber("+16502530000"));
        assertNull(PhoneNumberFormatter.formatPhoneNumber("6502530000"));
    }

    @Test
    public void callerLabels() {
        // Null and empty keys give the empty label, an unlisted category shows as spam, the empty
        // key counts as known, and a phone number is not a known category.
        assertEquals("", CallerLabels.getCategoryLabel(app, null));
        assertEquals(app.getString(R.string.spam), CallerLabels.getCategoryLabel(app, "unlisted"));
        assertEquals("", CallerLabels.getLineTypeLabel(app, ""));
        assertTrue(CallerLabels.isKnownCategory(""));
        assertFalse(CallerLabels.isKnownCategory("0791234567"));
    }

    @Test
    public void contactPhotosOfStringModelsLoadThroughTheStringLoader() {
        ImageView view = new ImageView(app);
        ImageLoader.loadImage(app, "0791234567", view);

        // The first loader Glide picks for a string model must be StringBitmapLoader, and the view
        // already holds a drawable when the check runs.
        assertTrue(Glide.get(app).getRegistry().getModelLoaders("0791234567").get(0) instanceof StringBitmapLoader);
        assertNotNull(view.getDrawable());
    }
}
