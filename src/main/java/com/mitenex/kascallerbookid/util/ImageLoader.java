/*
 * Passes any Glide-loadable source to a shared request manager and shows it in the given
 * ImageView, with a gray person placeholder while it loads.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;
import android.widget.ImageView;

import com.mitenex.kascallerbookid.GlideHelper;
import com.mitenex.kascallerbookid.R;

public class ImageLoader {

    public static void loadImage(Context context, Object imgData, ImageView imageView) {

        // A null context returns silently. Exceptions from the request chain are printed, not
        // thrown.
        if (context == null)
            return;

        try {
            GlideHelper.requestManager(context)
                    .load(imgData)
                    .placeholder(R.drawable.ic_person_gray_24dp)
                    .into(imageView)
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
