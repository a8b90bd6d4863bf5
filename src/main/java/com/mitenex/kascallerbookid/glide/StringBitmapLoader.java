package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.mitenex.kascallerbookid.StringDecoder;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.m;

/**
 * Model loader that turns prefixed string models into bitmaps.
 */
public final class StringBitmapLoader implements m<String, Bitmap> {
    private static final String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public m.a_2<Bitmap> b(String model, int width, int height, i options) {
        return new m.a_2<>(new com.bumptech.glide.s.b_2(model), new LocalBitmapFetcher(model));
    }

    @Override
    public boolean a(String model) {
        return model.startsWith(prefix);
    }
}
