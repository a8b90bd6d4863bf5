/*
 * Glide factory that builds a new StringBitmapLoader on each build call without using the
 * multi-factory.
 */
package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Factory for producing string bitmap loaders.
 */
public class StringBitmapLoaderFactory implements ModelLoaderFactory<String, Bitmap> {
    @Override
    public ModelLoader<String, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new StringBitmapLoader();
    }

    /**
     * Nothing to release, since the factory keeps no state.
     */
    @Override
    public void teardown() {
    }
}
