/*
 * Keeps the running application in two static fields, then starts xUtils with it and runs
 * DebugHelper.checkDebuggable; both fields stay null until onCreate has run.
 */
package com.mitenex.kascallerbookid;

import android.app.Application;

import com.mitenex.kascallerbookid.util.DebugHelper;

import org.xutils.x;

public class FlashApplication extends Application {

    public static Application sharedInstance;
    private static FlashApplication instance;

    public static FlashApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedInstance = this;
        x.Ext.init(this);
        DebugHelper.checkDebuggable(this);
    }
}
