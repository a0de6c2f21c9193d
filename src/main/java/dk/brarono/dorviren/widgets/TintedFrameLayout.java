/*
 * Frame layout whose background switches between two stored colors according to its selected
 * state. Both colors start from the app background resource, may be replaced from XML by theme
 * color roles, and are pushed to the view at the start of every draw through applyBackgroundColor.
 * That method calls the platform setter directly so the stored colors stay intact.
 */
package dk.brarono.dorviren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui2.ThemeColors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TintedFrameLayout extends FrameLayout {

    /**
     * Color shown while not selected; the overridden setBackgroundColor writes here instead of to
     * the view.
     */
    private int backgroundColor;
    /**
     * Color shown while selected; it keeps the app background resource color unless index 0 of the
     * styleable sets a scheme.
     */
    private int selectedBackgroundColor;


    public TintedFrameLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A view group without a background skips onDraw, where the colors are applied.
        setWillNotDraw(false);
        resetColors();
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void resetColors() {
        backgroundColor = ContextCompat.getColor(getContext(), R.color.background);
        selectedBackgroundColor = ContextCompat.getColor(getContext(), R.color.background);
    }

    private void readAttributes(@NotNull AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TintedFrameLayout);

        // Index 1 holds the background scheme; when it is absent the theme's colorBackground is
        // read from the attributes, with 0 if that is missing too.
        int backgroundSchemeIndex = ta.getInt(1, -1);
        if (backgroundSchemeIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(backgroundSchemeIndex);
            setBackgroundColorFromColorScheme(colorRole);
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.colorBackground});
            backgroundColor = array.getColor(0, 0);
        }

        // Index 0 holds the selected scheme; without it the color set in resetColors stays.
        int selectedBackgroundSchemeIndex = ta.getInt(0, -1);
        if (selectedBackgroundSchemeIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(selectedBackgroundSchemeIndex);
            setSelectedBackgroundColorFromColorScheme(colorRole);
        }

        ta.recycle();
    }

    private void setBackgroundColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        backgroundColor = ThemeColors.instance.getColorForRole(colorRole);
    }

    private void setSelectedBackgroundColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        selectedBackgroundColor = ThemeColors.instance.getColorForRole(colorRole);
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        applyBackgroundColor();
        super.onDraw(canvas);
    }

    public final void applyBackgroundColor() {
        super.setBackgroundColor(isSelected() ? selectedBackgroundColor : backgroundColor);
    }

    // Stores the color and redraws; onDraw applies it according to the selection state
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }


}
