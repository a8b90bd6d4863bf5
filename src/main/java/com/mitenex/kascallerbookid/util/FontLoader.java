/*
 * Builds a new Typeface on every call, with no caching, from a decoded asset path read through the
 * global application instance's AssetManager.
 */
package com.mitenex.kascallerbookid.util;

import android.graphics.Typeface;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;

/**
 * <h>FontLoader</h>
 * load a font from the assets folder
 */

public class FontLoader {

    public static Typeface loadTypeface() {

        return Typeface.createFromAsset(
                FlashApplication.getInstance().getAssets()
                ,StringDecoder.decode(new byte[]{}, new byte[]{})
        );

    }

}
