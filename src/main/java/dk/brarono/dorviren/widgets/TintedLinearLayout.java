/*
 * Linear layout whose background follows its selected state, switching between an unselected and a
 * selected color at the start of each draw. Both colors come from XML theme color roles, and the
 * unselected one falls back to the theme's colorBackground. A call to setBackgroundColor from
 * outside updates the stored unselected color as well as the view.
 */
package dk.brarono.dorviren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorviren.middlesex.R;
import dk.brarono.dorviren.ui2.ThemeColors;

import org.jetbrains.annotations.NotNull;

public final class TintedLinearLayout extends LinearLayout {

    private int backgroundColor;
    /**
     * Stays 0, fully transparent, unless index 0 of the styleable sets a scheme, so a selected
     * layout without one shows no background color.
     */
    private int selectedBackgroundColor;
    private Context context;

    public TintedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A view group without a background skips onDraw, where the colors are applied.
        setWillNotDraw(false);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TintedLinearLayout);

        // Index 1 is the background scheme; without it colorBackground is read from the
        // attributes, giving 0 if that is not there either.
        int backgroundSchemaIndex = ta.getInt(1, -1);
        if(backgroundSchemaIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(backgroundSchemaIndex);
            setBackgroundColorFromColorScheme(colorRole);
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.colorBackground});
            backgroundColor =  array.getColor(0, 0);
        }

        int selectBackgroundSchemaIndex = ta.getInt(0, -1);
        if(selectBackgroundSchemaIndex >= 0) {
            ThemeColors.ColorRole colorRole = ThemeColors.ColorRole.COMPANION.fromValue(selectBackgroundSchemaIndex);
            setSelectedBackgroundColorFromColorScheme(colorRole);
        }
        ta.recycle();
    }

    // Uses the super call so the stored unselected color is not replaced by the selected one
    private void applyBackgroundColor() {
        if(isSelected()) {
            super.setBackgroundColor(selectedBackgroundColor);
        } else {
            super.setBackgroundColor(backgroundColor);
        }
    }

    private void setBackgroundColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        backgroundColor = ThemeColors.instance.getColorForRole(colorRole);
    }

    private void setSelectedBackgroundColorFromColorScheme(ThemeColors.ColorRole colorRole) {
        selectedBackgroundColor = ThemeColors.instance.getColorForRole(colorRole);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        // Runs before the content and children are drawn, so a change in selection shows on the
        // next redraw.
        applyBackgroundColor();
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Applies the color at once and also keeps it as the unselected color, which later draws
        // reapply while the view is not selected.
        super.setBackgroundColor(color);
        this.backgroundColor = color;
    }
}
