package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.n.m;
import com.bumptech.glide.load.n.n;
import com.bumptech.glide.load.n.q;

/**
 * Factory for producing string bitmap loaders.
 */
public class StringBitmapLoaderFactory implements n<String, Bitmap> {
    @Override
    public m<String, Bitmap> b(q multiFactory) {
        return new StringBitmapLoader();
    }
}
