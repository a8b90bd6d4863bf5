/*
 * Base state for floating windows: a busy flag and a subclass lock.
 */
package com.mitenex.kascallerbookid.floatwindow;

public abstract class BaseFloatWindow {
    public boolean busy;
    protected final Object lock = new Object();
}
