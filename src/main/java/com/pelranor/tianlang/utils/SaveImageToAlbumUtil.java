/*
 * Copies images and videos into the public gallery, choosing the path by SDK level. Below Android
 * 10, files are written directly under the public DCIM directory and then handed to
 * MediaScannerConnection. From Android 10, a MediaStore row is inserted, the data is streamed to
 * its URI, and the row's pending flag is cleared. Images go to DCIM/dxhj under a zskf-prefixed
 * timestamp name, JPEG-compressed at quality 50; videos keep their own file name under a DCIM
 * folder named after the package. Most failures are caught, printed and reported as a false
 * return.
 */
package com.pelranor.tianlang.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class SaveImageToAlbumUtil {
    private final static String TAG = "SaveImageToAlbumUtil";


    /**
     * 提供给 小于 Android(R.q) 的系统(SDK_INT < 29)
     */
    private static boolean saveBitmapToExternalDir(Context context, Bitmap bitmap) {
        boolean saved = false;
        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String folderName = "dxhj";
        // The name carries the current time in milliseconds, giving DCIM/dxhj/zskf<millis>.jpg, so
        // saves made in different milliseconds get distinct files.
        String directoryStr = folderName + File.separator + "zskf" + System.currentTimeMillis() + ".jpg";
        File directory = new File(externalDir, directoryStr);

        OutputStream outputStream = null;
        try {
            // Parent folders are created first because createNewFile fails when DCIM/dxhj does not
            // exist yet.
            if (!directory.exists()) {
                directory.getParentFile().mkdirs();
                directory.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(directory));
            // saved takes compress's own result, so a compression that reports failure returns
            // false even without an exception.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 通知媒体库扫描新图片
        MediaScannerConnection.scanFile(context,
                new String[]{directory.getAbsolutePath()},
                new String[]{"image/*"},
                (path, uri) ->
                        com.pelranor.tianlang.utils.LogUtils.log(TAG, "saveImgToAlbum: " + path + " " + uri));

        // The scan request above runs even after a failed write; the return value reflects only
        // the write.
        return saved;
    }

    /**
     * 仅仅提供给 Android(R.q) 的系统(SDK_INT >= 29)
     * 用于存储 JPEG 图片
     *
     * @return 图片add到图库的结果
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ContentValues values;
        OutputStream outputStream = null;
        Uri uri;

        boolean saved = false;
        // Falls back to the internal image collection when external storage is not mounted.
        Uri imageCollection = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        values = buildImageContentValues(context);
        // The row is inserted before any data is written, with IS_PENDING 1 from
        // buildImageContentValues, so other apps do not see a partly written image.
        uri = context.getContentResolver().insert(imageCollection, values);
        // A null URI means no row was created, so there is nothing to clean up.
        if (uri == null) {
            return false;
        }

        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

            // Clearing and reusing values sends only IS_PENDING 0, which publishes the finished
            // image without rewriting its other columns.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            // saved becomes true once the update returns without an exception; the boolean from
            // compress is not consulted on this path.
            saved = true;
        } catch (Exception e) {
            saved = false;
            // On any failure the pending row is deleted, so no empty entry is left in the
            // collection.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }
    private static void copyFileToUri(Context context,
                                      ContentResolver resolver,
                                      File file, Uri uri) throws IOException {
        // The copy happens only when both the running system and the app's target SDK are Android
        // 10 or newer; otherwise the method returns without copying or deleting anything.
        boolean useQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        boolean targetQ = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
        OutputStream out = null;
        if (useQ && targetQ) {
            out = resolver.openOutputStream(uri);

            Files.copy(file.toPath(), out);

            out.close();
            // The source file is deleted once the copy is closed, so after a successful call only
            // the gallery copy remains.
            file.delete();
        }
    }


    /**
     * 仅仅提供给 Android(R.q) 的系统(SDK_INT >= 29)
     *
     * @return 返回ContentValues
     */

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageContentValues(Context context) {
        ContentValues values = new ContentValues();
        long currentTimeMillis = System.currentTimeMillis();

        final String fileDisplayName;
        // Uses the same zskf<millis>.jpg pattern as the pre-Android 10 path, so both paths name
        // images alike.
        fileDisplayName = "zskf" + String.valueOf(currentTimeMillis) + ".jpg";

        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileDisplayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");

        // RELATIVE_PATH puts the image under DCIM/dxhj, the same folder that the pre-Android 10
        // path writes to.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM +
                File.separator + "dxhj");
        // IS_PENDING 1 keeps the row hidden until saveBitmapToMediaStore clears the flag after
        // writing.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        // Each date reads the clock separately, so the three values can differ by a few
        // milliseconds from each other and from the display name.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());

        return values;
    }

    /**
     * 用于存储视频
     *
     * @return 返回ContentValues
     */
    public static ContentValues buildVideoContentValues(
            Context context,
            File videoFile,
            long currentTimeMillis) {
        ContentValues values = new ContentValues();

        // Android 10 及以上指定相对路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The folder is DCIM/<package name>, which is also where saveVideoToExternalDir writes
            // on older systems.
            values.put(MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTimeMillis);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeMillis);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeMillis);
        // SIZE is taken from the source file when the values are built, before any copy.
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());


        return values;
    }

    /**
     * @param context 由于这里一般是个activity，传递过来方便一些
     * @param bitmap  需要保存的图片的bitmap
     * @return 保存成功返回true，失败返回false
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        // A null bitmap, such as one that failed to decode, is rejected before a storage path is
        // chosen.
        if (bitmap == null) {
            return false;
        }

        // From Android 10 the MediaStore path is used; older systems write the file directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToExternalDir(context, bitmap);
        } else {
            return saveBitmapToMediaStore(context, bitmap);
        }
    }


    public static boolean saveImageFileToAlbum(Context context, String imageFile) {
        com.pelranor.tianlang.utils.LogUtils.log(TAG, "saveImgToAlbum() " +
                "imageFile = [" + imageFile + "]");
        try {
            // decodeFile returns null for a missing or undecodable file, which saveBitmapToAlbum
            // turns into false.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
            boolean saved = saveBitmapToAlbum(context, bitmap);
            // The bitmap was decoded here, so it is recycled here once the save has compressed it.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 保存录制后视频到相册
     *
     * @param context   上下文
     * @param videoFile 视频文件
     * @return true/false
     */
    public static boolean saveVideoFileToAlbum(Context context, String videoFile) {
        com.pelranor.tianlang.utils.LogUtils.log(TAG, "saveVideoToAlbum() " +
                "videoFile = [" + videoFile + "]");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToExternalDir(context, videoFile);
        } else {
            return saveVideoToMediaStore(context, videoFile);
        }
    }


    /**
     * 保存录制后视频到相册，Android 10+
     *
     * @param context   上下文
     * @param videoFile 视频文件
     * @return true/false
     */
    private static boolean saveVideoToMediaStore(Context context, String videoFile) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File tmpFile = new File(videoFile);
            long currentTimeMillis = System.currentTimeMillis();
            ContentValues values = buildVideoContentValues(context, tmpFile, currentTimeMillis);
            // The row always goes to the external video collection, with no mount check, unlike
            // the image path.
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            // copyFileToUri writes the data and deletes the source file, but only when the app
            // also targets Android 10 or newer.
            copyFileToUri(context, contentResolver, tmpFile, uri);

            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);

            // 通知刷新媒体库
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast carries the content URI rather than a file path.
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);

            // true means every step ran without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 保存录制后视频到相册，低于 Android 10
     *
     * @param context   上下文
     * @param videoFile 视频文件
     * @return true/false
     */
    private static boolean saveVideoToExternalDir(
            Context context,
            String videoFile) {
        boolean result = false;

        File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File inFile = new File(videoFile);
        // The copy keeps the source file name and goes to DCIM/<package name>, whose folders are
        // created on demand.
        File outFile = new File(externalDir,
                context.getPackageName() + File.separator + inFile.getName());

        FileInputStream is = null;
        BufferedOutputStream os = null;
        try {
            is = new FileInputStream(inFile);
            outFile.getParentFile().mkdirs();
            os = new BufferedOutputStream(new FileOutputStream(outFile));

            // Copies in 1 KB chunks; read returns -1 at the end of the file, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            // The scan is requested only after the copy loop has finished without an exception.
            MediaScannerConnection.scanFile(context,
                    new String[]{outFile.getAbsolutePath()},
                    new String[]{"video/*"},
                    (path, uri) ->
                            com.pelranor.tianlang.utils.LogUtils.log(TAG, "saveVideoToAlbum: " + path + " " + uri));

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // result is true only if the copy and the scan request completed without an exception; the
        // source file is left in place.
        return result;
    }
}
