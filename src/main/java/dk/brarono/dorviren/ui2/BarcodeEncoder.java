/*
 * Renders text as a QR code bitmap using ZXing. encode builds the hint map and asks
 * MultiFormatWriter for a BitMatrix of the requested size. It then copies each module into an
 * ARGB_8888 pixel array, drawing set modules in one of two colors chosen by dark and unset modules
 * in white.
 */
package dk.brarono.dorviren.ui2;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

public final class BarcodeEncoder {
    public static final BarcodeEncoder instance = new BarcodeEncoder();

    private static final BarcodeFormat format = BarcodeFormat.QR_CODE;

    private BarcodeEncoder() {
    }

    // UTF-8 is only requested when the text has characters outside Latin-1
    private final String findNonLatinCharset(CharSequence sequence) {
        int length = sequence.length();

        for (int i = 0; i < length; ++i) {
            if (sequence.charAt(i) > 255) {
                return StandardCharsets.UTF_8.name();
            }
        }

        // Null means every char is at most 255, so encode adds no CHARACTER_SET hint and the
        // writer uses its default.
        return null;
    }

    /**
     * Returns null when ZXing rejects the input with IllegalArgumentException; WriterException is
     * passed on to the caller.
     */
    public final Bitmap encode(String contents, int width, int height, boolean dark) throws WriterException {
        int color;
        if (dark) {
            color = -33554431;
        } else {
            color = -24606583;
        }

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        String charset = this.findNonLatinCharset(contents);
        if (charset != null) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }

        // Quiet zone of 2 modules around the code.
        hints.put(EncodeHintType.MARGIN, 2);
        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix matrix;
        try {
            matrix = writer.encode(contents, format, width, height, hints);
        } catch (IllegalArgumentException e) {
            timber.log.Timber.d("unsupported BarCodeEncoder");
            return null;
        }

        // Row-major layout: pixel (x, y) goes to index y * width + x, so (3, 1) in a 200-wide
        // image lands at index 203.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; ++y) {
            int offset = y * width;

            for (int x = 0; x < width; ++x) {
                // unset modules become white
                pixels[offset + x] = matrix.get(x, y) ? color : -1;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
