/*
 * Encodes a string as a QR code in UTF-8 with ZXing and copies the module matrix into an ARGB
 * bitmap, one pixel per matrix cell.
 */
package com.jalvitix.communitymanagement.activity.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * Draws text as a black-on-white QR code bitmap.
 */
public final class QrCodeUtil {

    private QrCodeUtil() {
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns null when encoding fails, so callers must check before they display the
            // result.
            return null;
        }
        // The bitmap size comes from the returned matrix, not from the requested width and height.
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The pixels are stored row by row, so the cell (x, y) goes to index y * w + x.
                // Set cells are opaque black and the rest are opaque white.
                pixels[y * w + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
