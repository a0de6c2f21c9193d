/*
 * Image view that recolors its drawable with a single tint color just before each draw. The tint
 * starts as the secondary brand color and is replaced by a theme color role when the XML sets one.
 */
package dk.brarono.dorviren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorviren.middlesex.R;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.ThemeColors;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TintedImageView extends AppCompatImageView {
    private int tintColor;

    public TintedImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintedImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTintColor();
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void initTintColor() {
        tintColor = AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext());
    }

    private void readAttributes(@NotNull AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TintedImageView);
        // Index 1 of the styleable holds the color role; -1 means none is set, and the brand color
        // stays.
        int colorSchemeIndex = ta.getInt(1, -1);
        if (colorSchemeIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(colorSchemeIndex);
            setTintColorFromColorScheme(colorRole);
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        // Because the tint is reapplied before every draw, a drawable swapped in later is tinted
        // too.
        applyTint();
        super.onDraw(canvas);
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but paints every visible pixel in the tint
     * color; a view with no drawable is left as it is.
     */
    private void applyTint() {
        if (getDrawable() != null) {
            getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    private void setTintColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        tintColor = ThemeColors.instance.getColorForRole(colorRole);
    }
}
