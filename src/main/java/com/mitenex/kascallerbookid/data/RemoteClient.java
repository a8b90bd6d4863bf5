/*
 * Makes one request to the address in FloatConstants.firstPart through NetworkUtils.fetchUrl, and
 * maps the JSON object it gets back onto a new HomeItem. Nothing is cached or stored.
 */
package com.mitenex.kascallerbookid.data;

import com.mitenex.kascallerbookid.common.NetworkUtils;
import com.mitenex.kascallerbookid.floatwindow.FloatConstants;
import com.mitenex.kascallerbookid.model.HomeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the home data from the lookup service.
 */
public class RemoteClient {

    private static RemoteClient instance;

    public static synchronized RemoteClient getInstance() {
        if (instance == null) {
            instance = new RemoteClient();
        }
        return instance;
    }

    // The home data, or null when the address is empty or unreachable.
    public HomeItem fetchHomeItem() throws JSONException {
        // A body that is not a JSON object makes the constructor below throw JSONException to the
        // caller.
        String response = NetworkUtils.fetchUrl(FloatConstants.firstPart);
        if (response == null || response.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(response);
        HomeItem item = new HomeItem();
        // The opt getters never throw for a missing key. A missing string becomes "", and a
        // missing type or time becomes 0.
        item.setName(json.optString("name"));
        item.setType(json.optInt("type"));
        item.setPath(json.optString("path"));
        item.setPhone(json.optString("phone"));
        item.setTime(json.optLong("time"));
        return item;
    }
}
