package com.mitenex.kascallerbookid.lookup;

import java.io.Serializable;

/**
 * A lookup request for a number.
 */
public class LookupRequest implements Serializable {

    /**
     * The phone number for lookup.
     */
    public String number;
    public String label;
    public int length;
    public int position;

    public LookupRequest(String number, String label, int position, int length) {
        this.number = number;
        this.label = label;
        this.position = position;
        this.length = length;
    }
}
