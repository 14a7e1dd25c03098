/*
 * Converts file-scheme image URIs into media-store content URIs, and registers image files with
 * the media store. resolveImageUri looks up the image row whose DATA column equals the decoded
 * path. If a row is found, it returns a content URI built from that row's ID; otherwise the
 * intent's own URI comes back unchanged.
 */
package com.valvoza.shop.webcore.core.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtils {

    public static Uri resolveImageUri(Intent intent,
                                      Context context) {
        Uri imageResourceContainUri = intent.getData();

        String type = intent.getType();

        // An intent missing either its data URI or its type is returned as is.
        if (imageResourceContainUri != null && type != null) {
            String protocol = imageResourceContainUri.getScheme();
            if (protocol.equals("file") && type.contains("image/")) {

                String url = imageResourceContainUri.getEncodedPath();
                if (url != null) {
                    // The encoded path is decoded so it can match the plain path stored in the
                    // DATA column.
                    url = Uri.decode(url);

                    ContentResolver cR = context.getContentResolver();
                    Cursor cursor = null;
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=?")
                            .append(")");
                    cursor = cR.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(), new String[]{url}, null);

                    int index = 0;
                    int dataIdx = 0;
                    if (cursor != null) cursor.moveToFirst();
                    // If several rows match, the loop overwrites index each time and keeps the ID
                    // of the last row.
                    while (cursor != null && cursor.isAfterLast() == false) {
                        dataIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        index = cursor.getInt(dataIdx);
                        cursor.moveToNext();
                    }
                    if (cursor != null) cursor.close();

                    if (index != 0) {
                        Uri fileUri = Uri.parse("content://media/external/images/media/" + index);
                        if (fileUri != null) {
                            imageResourceContainUri = fileUri;
                        }
                    }
                }
            }
        }

        return imageResourceContainUri;
    }

    public static void insertImageFile(File fileUri, Context mContext) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATA,
                fileUri.getAbsolutePath());

        // The MIME type is recorded as JPEG whatever the file's actual format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mContext.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void insertImagePath(String path, Context mContext) {
        // Wraps the path in a File and delegates, so the stored DATA value is its absolute form.
        insertImageFile(new File(path), mContext);
    }

}
