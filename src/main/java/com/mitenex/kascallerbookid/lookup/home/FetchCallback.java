package com.mitenex.kascallerbookid.lookup.home;

import com.mitenex.kascallerbookid.model.HomeItem;

/**
 * The fetch callback to get the home data.
 */
public interface FetchCallback {

    void onFetched(boolean status, HomeItem data);
}
