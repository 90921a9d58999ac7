/*
 * Renders text as a QR code bitmap with ZXing and saves a bitmap to a file as PNG.
 */
package com.jalnotra.news.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

public class QrCodeUtil {
    public static Bitmap createQrCode(String url, int qrWidth, int qrHeight) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        Map<EncodeHintType, String> hints = null;

        BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
        // The bitmap size comes from the returned matrix, not from the requested width and height.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black. Every other pixel stays 0, which is fully
                // transparent in ARGB_8888.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bm, String targetPath) {
        try {
            OutputStream outStream = new FileOutputStream(targetPath);
            // PNG is lossless, so the quality value 80 has no effect. Any exception makes the
            // method return false.
            bm.compress(Bitmap.CompressFormat.PNG, 80, outStream);
            outStream.close();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
