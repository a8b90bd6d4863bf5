package com.mitenex.kascallerbookid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitenex.kascallerbookid.util.StatusBarHelper;

/**
 * Base of the app's screens: sets the status bar, then builds the views and fills them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBarMode(this);
        initViews();
        onViewsReady();
        onDataReady();
    }

    public abstract void initViews();

    public void onViewsReady() {
    }

    public void onDataReady() {
    }
}
