package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.util.ContactPhotoLoader;
import com.bumptech.glide.i;

public class LocalBitmapFetcher implements com.bumptech.glide.load.m.b_2<Bitmap> {
    private final String key;

    LocalBitmapFetcher(String key) {
        this.key = key;
    }

    @Override
    public void e(i priority, com.bumptech.glide.load.m.b_2.a_2<? super Bitmap> callback) {
        if (callback == null) return;
        String realKey = key;
        // Strip the marker from the key before loading the photo.
        String lookupPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (realKey.contains(lookupPrefix)) {
            realKey = realKey.replace(lookupPrefix, "");
        }
        callback.f(ContactPhotoLoader.loadContactPhoto(FlashApplication.getInstance(), realKey));
    }

    @Override
    public void b() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public com.bumptech.glide.load.a_2 c() {
        return com.bumptech.glide.load.a_2.LOCAL;
    }

    @Override
    public Class<Bitmap> a() {
        return Bitmap.class;
    }
}
