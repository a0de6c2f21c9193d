/*
 * Text view that reapplies its text color, an optional background color and a tint on its compound
 * drawables at the start of each draw. Colors come from XML: a theme color role sets text and tint
 * together, otherwise two explicit colors are read, each defaulting to black, and a separate role
 * can fix the background.
 */
package dk.brarono.dorviren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorviren.middlesex.R;
import dk.brarono.dorviren.ui2.ThemeColors;

import org.jetbrains.annotations.NotNull;

public final class TintedTextView extends AppCompatTextView {
    private int tintColor = Color.BLACK;
    private int textColor = Color.BLACK;

    /**
     * Background color from the role; used only when hasBackgroundScheme is true.
     */
    private int backgroundColor;
    private boolean hasBackgroundScheme;


    public TintedTextView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(@NotNull AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TintedTextView);

        int colorSchemeIndex = ta.getInt(3, -1);
        if (colorSchemeIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(colorSchemeIndex);
            setColorsFromColorScheme(colorRole);
        } else {
            // Index 1 is the tint and index 0 the text color; each stays black when its attribute
            // is absent.
            tintColor = ta.getColor(1, tintColor);
            textColor = ta.getColor(0, textColor);
        }

        // Index 2 is the background scheme. When it is unset, draws leave the background as it
        // is.
        int backgroundSchemeIndex = ta.getInt(2, -1);
        if (backgroundSchemeIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(backgroundSchemeIndex);
            setBackgroundColorFromColorScheme(colorRole);
        }

        ta.recycle();
    }

    private void setBackgroundColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        backgroundColor = ThemeColors.instance.getColorForRole(colorRole);
        hasBackgroundScheme = true;
    }

    private void setColorsFromColorScheme(ThemeColors.ColorRole colorRole) {
        textColor = ThemeColors.instance.getColorForRole(colorRole);
        tintColor = textColor;
    }

    @Override
    public void setTextColor(int color) {
        // Storing the color means later draws keep it instead of restoring the XML color.
        super.setTextColor(color);
        this.textColor = color;
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        applyColors();
        super.onDraw(canvas);
    }

    public final void applyColors() {
        setTextColor(textColor);
        if (hasBackgroundScheme) {
            setBackgroundColor(backgroundColor);
        }
        // Each non-null compound drawable, in the four side slots, is painted in the tint with
        // SRC_IN, which keeps its shape.
        if (getCompoundDrawables().length != 0) {
            for (Drawable drawable : getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * The new tint is not drawn until the next onDraw calls applyColors.
     */
    public final void setTintColor(int i) {
        this.tintColor = i;
    }
}
