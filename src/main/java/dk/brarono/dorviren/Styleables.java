package dk.brarono.dorviren;

import com.dorviren.middlesex.R;

/** The attribute arrays the custom views read; the indices they use follow res/values/attrs.xml. */
public final class Styleables {
    public static final int[] SliderView = R.styleable.SliderView;
    public static final int[] TintedFrameLayout = R.styleable.TintedFrameLayout;
    public static final int[] TintedImageView = R.styleable.TintedImageView;
    public static final int[] TintedLinearLayout = R.styleable.TintedLinearLayout;
    public static final int[] TintedTextView = R.styleable.TintedTextView;
}
