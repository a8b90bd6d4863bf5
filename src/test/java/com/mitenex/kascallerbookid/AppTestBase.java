package com.mitenex.kascallerbookid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitenex.kascallerbookid.activity.LaunchPrefs;
import com.mitenex.kascallerbookid.activity.acceptcall.PrefsHelper;
import com.mitenex.kascallerbookid.receiver.PhonecallReceiver;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Runs each test on a fresh app: the stores and the state that the app keeps in static fields start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetAppState() throws Exception {
        // background tasks run as soon as they are started; what they post waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (MMKV.getRootDir() != null) {
            File[] stores = new File(MMKV.getRootDir()).listFiles();
            for (int i = 0; stores != null && i < stores.length; i++) {
                stores[i].delete();
            }
        }
        setStatic(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        setStatic(LaunchPrefs.class, "instance", null);
        PrefsHelper.prefs = null;
        setStatic(PhonecallReceiver.class, "lastState", 0);
    }

    @After
    public void closeDatabase() throws Exception {
        awaitTasks();
        database().close();
    }

    // The app's database, as its stores open it.
    protected static DbManager database() throws Exception {
        return x.getDb(new DbManager.DaoConfig().setDbName("caller.db"));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Runs what the app's background tasks posted to the main thread.
    protected static void awaitTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
