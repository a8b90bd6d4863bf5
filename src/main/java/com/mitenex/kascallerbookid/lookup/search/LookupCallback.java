package com.mitenex.kascallerbookid.lookup.search;

import com.mitenex.kascallerbookid.model.CallerBookItem;

/**
 * The lookup call back.
 */
public interface LookupCallback {

    /**
     * Called when the lookup result is ready.
     */
    void onResult(CallerBookItem result);
}
