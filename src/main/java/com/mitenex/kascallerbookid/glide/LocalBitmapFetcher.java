/*
 * Glide fetcher that loads a contact photo bitmap for a string key after stripping a decoded
 * marker from that key; StringBitmapLoader creates one for each load.
 */
package com.mitenex.kascallerbookid.glide;

import android.graphics.Bitmap;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.util.ContactPhotoLoader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public class LocalBitmapFetcher implements DataFetcher<Bitmap> {
    private final String key;

    LocalBitmapFetcher(String key) {
        this.key = key;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Bitmap> callback) {
        if (callback == null) return;
        String realKey = key;
        // Strip the marker from the key before loading the photo.
        String lookupPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (realKey.contains(lookupPrefix)) {
            realKey = realKey.replace(lookupPrefix, "");
        }
        callback.onDataReady(ContactPhotoLoader.loadContactPhoto(FlashApplication.getInstance(), realKey));
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the bitmap came from the device rather than from a remote source.
        return DataSource.LOCAL;
    }

    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }
}
