package dk.brarono.dorviren.n.ui;

import androidx.core.graphics.ColorUtils;

public final class AlphaColors {
    // Replaces the alpha channel of the color with a 0..1 fraction scaled to 0..255
    public static final int withAlpha(int color, float alpha) {
        // The cast truncates toward zero, so 0.5 gives 127, not 128.
        return ColorUtils.setAlphaComponent(color, (int) (255 * alpha));
    }
}
