/*
 * Renders text as a 500 by 500 QR code bitmap with ZXing: createQrCode encodes the source into a
 * BitMatrix, and bitMatrixToBitmap paints set modules black and the rest white. An encoding
 * failure is printed and yields null, so callers must handle a null bitmap.
 */
package com.pelranor.tianlang.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {
    private static Bitmap bitMatrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        // Pixels are stored row by row, so module (x, y) lands at index y*w + x, which setPixels
        // reads with a stride of w.
        for (int y = 0; y < h; ++y) {
            int offset = y * w;
            for (int x = 0; x < w; ++x) {
                rawData[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha and takes 2 bytes per pixel, which is enough for pure black and
        // white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap createQrCode(String source) {
        try {
            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
            BitMatrix matrix = writer.encode(source, BarcodeFormat.QR_CODE, 500, 500);
            return bitMatrixToBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
