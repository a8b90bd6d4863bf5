/*
 * Glide model loader that claims string models beginning with a decoded prefix and loads them
 * through LocalBitmapFetcher.
 */
package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.mitenex.kascallerbookid.StringDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Model loader that turns prefixed string models into bitmaps.
 */
public final class StringBitmapLoader implements ModelLoader<String, Bitmap> {
    private static final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(String model, int width, int height, Options options) {
        // The full model string, prefix included, becomes the cache key. Width, height and options
        // are ignored.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new LocalBitmapFetcher(model));
    }

    @Override
    public boolean handles(String model) {
        return model.startsWith(prefix);
    }
}
