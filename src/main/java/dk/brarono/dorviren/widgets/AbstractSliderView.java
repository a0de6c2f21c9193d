/*
 * Base view for sliders that reads XML attributes into the subclass and sizes itself to what the
 * parent offers. The constructor calls init and then readAttributes, so whatever init sets up
 * exists before applyAttributes runs, but both run before the subclass's own field initializers
 * and constructor body. The desired width and height are rewritten on every measure pass and
 * exposed to subclasses.
 */
package dk.brarono.dorviren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.dorviren.middlesex.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract public class AbstractSliderView extends View {
    private int desiredWidth;
    private int desiredHeight;

    public AbstractSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(attrs);
    }

    protected abstract void init();

    @Nullable
    protected abstract int[] getAttributesRes();
    /**
     * These two methods let the subclass hold the styleable array; readAttributes fills in the
     * default when the getter returns null.
     */
    protected abstract void setAttributesRes(int[] res);
    protected abstract void applyAttributes(TypedArray ta);

    private void readAttributes(AttributeSet attrs) {
        // If the subclass supplies no styleable, R.styleable.SliderView is used.
        if (getAttributesRes() == null) {
            setAttributesRes(R.styleable.SliderView);
        }

        // With no AttributeSet, applyAttributes is never called and the subclass keeps the values
        // from init.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, getAttributesRes());
            applyAttributes(ta);
            // The TypedArray is recycled right after the subclass reads it, so applyAttributes
            // must not keep a reference to it.
            ta.recycle();
        }
    }

    /**
     * Clears any earlier settings on the paint and turns dithering and anti-aliasing back on,
     * ready for fresh setup before drawing.
     */
    protected final void resetPaint(@NotNull Paint paint) {
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    protected int getDesiredWidth() {
        return desiredWidth;
    }

    protected void setDesiredWidth(int desiredWidth) {
        this.desiredWidth = desiredWidth;
    }

    protected int getDesiredHeight() {
        return desiredHeight;
    }

    protected void setDesiredHeight(int desiredHeight) {
        this.desiredHeight = desiredHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int chosenWidth = 0;
        int chosenHeight = 0;
        int widthModeSpecified = MeasureSpec.getMode(widthMeasureSpec);
        // The spec sizes become the desired sizes, so every mode ends with the size the parent
        // passed; for example, AT_MOST 300 gives min(300, 300) = 300.
        setDesiredWidth(MeasureSpec.getSize(widthMeasureSpec));

        int heightModeSpecified = MeasureSpec.getMode(heightMeasureSpec);
        setDesiredHeight(MeasureSpec.getSize(heightMeasureSpec));

        chosenWidth = getDesiredWidth();
        chosenHeight = getDesiredHeight();

        switch (widthModeSpecified) {
            case MeasureSpec.AT_MOST:
                chosenWidth = Math.min(chosenWidth, getDesiredWidth());
                break;
            case MeasureSpec.EXACTLY:
                chosenWidth = getDesiredWidth();
                break;
            case MeasureSpec.UNSPECIFIED:
                // Keep desired
                break;
        }

        switch (heightModeSpecified) {
            case MeasureSpec.AT_MOST:
                chosenHeight = Math.min(chosenHeight, getDesiredHeight());
                break;
            case MeasureSpec.EXACTLY:
                chosenHeight = getDesiredHeight();
                break;
            case MeasureSpec.UNSPECIFIED:
                // Keep desired
                break;
        }

        // The measured size equals the two spec sizes in every mode, replacing what
        // super.onMeasure set.
        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    @Override
    public void setElevation(float elevation) {
        // View.setElevation does not exist below Lollipop, so ViewCompat.setElevation is called there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setElevation(elevation);
        } else {
            ViewCompat.setElevation(this, elevation);
        }
    }
}
