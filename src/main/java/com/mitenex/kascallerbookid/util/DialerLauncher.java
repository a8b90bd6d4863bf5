/*
 * Starts a call to a number through an Intent when a runtime permission is granted, and shows a
 * toast if starting the activity throws.
 */
package com.mitenex.kascallerbookid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

public class DialerLauncher {
    public static void callNumber(Context context, String number) {
        try {
            // Without the permission nothing happens and no message is shown.
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + number));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Reached only through an exception, for example when no activity can handle the
            // intent.
            Toast.makeText(context, context.getResources().getString(R.string.no_phone_related), Toast.LENGTH_LONG).show();
        }
    }
}
