package com.mitenex.kascallerbookid;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mitenex.kascallerbookid.glide.StringBitmapLoaderFactory;

public class GlideHelper {

    private static Glide registered;

    // Registers the string model loader once on the Glide instance before handing out its request manager.
    public static RequestManager requestManager(Context context) {
        Glide glide = Glide.get(context);
        if (registered != glide) {
            glide.getRegistry().prepend(String.class, Bitmap.class, new StringBitmapLoaderFactory());
            registered = glide;
        }
        return Glide.with(context);
    }
}
