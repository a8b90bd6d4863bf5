/*
 * Looks up a contact by phone number through the content resolver and decodes that contact's photo
 * into a Bitmap. The query URI is a decoded prefix with the number appended; the first row
 * supplies a contact id, which becomes a contact URI whose photo stream is decoded. Any exception
 * yields null.
 */
package com.mitenex.kascallerbookid.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.mitenex.kascallerbookid.StringDecoder;

import java.io.InputStream;

public class ContactPhotoLoader {
    public static Bitmap loadContactPhoto(Context context, String phoneNumber) {
        Bitmap photo = null;
        Cursor cursor = null;
        try {
            // The number is concatenated directly onto the decoded URI prefix.
            cursor = context.getContentResolver().query(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + phoneNumber), null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is used when several contacts share the number.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))))))) {
                            // A contact with no photo gives a null stream, decodeStream then
                            // returns null, and so does the method.
                            photo = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // On the normal path the cursor is closed before the photo is returned.
            if (cursor != null) {
                cursor.close();
            }
            return photo;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
