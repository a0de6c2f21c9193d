/*
 * Derives a palette of opaque theme colors from three brand colors kept in app preferences and the
 * app's background color, and returns them by role. Lighter shades blend a base color toward the
 * background by a weight, and darker shades subtract a fixed amount from each channel. All colors
 * live in static fields behind one shared instance, so every caller sees the values from the
 * latest applyBrandColors call. Until that call, every derived field is 0, and only contentColor
 * is set when the class loads.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.graphics.Color;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui.branding.BrandColorKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * A singelton for handeling theme colors
 */
public final class ThemeColors {

    /**
     * Colors by specific role
     */
    public enum ColorRole {
        /**
         * NONE carries -1 so it cannot collide with a real role; getColorForRole maps it to 0.
         */
        NONE(-1),
        SECONDARY_COLOR_DARK(0),
        SECONDARY_COLOR_DARKER(1),
        SECONDARY_COLOR_TRANSPARENT_LIGHT(2),
        SECONDARY_COLOR_TRANSPARENT_LIGHTER(3),
        SECONDARY_COLOR_TRANSPARENT_LIGHTEST(4),
        PRIMARY_COLOR_DARK(5),
        PRIMARY_COLOR_DARKER(6),
        SECONDARY_COLOR(7),
        PRIMARY_COLOR(8),
        BRAND_COLOR_POSITIVE(9),
        PRIMARY_COLOR_TRANSPARENT_DARK(10),
        CONTENT_COLOR(11),
        CONTENT_COLOR_LIGHT(12),
        CONTENT_COLOR_LIGHTER(13),
        CONTENT_COLOR_LIGHTEST(14),
        CONTENT_COLOR_NORMAL(15),
        PRIMARY_COLOR_TRANSPARENT_LIGHT(16),
        PRIMARY_COLOR_TRANSPARENT_LIGHTER(17),
        PRIMARY_COLOR_TRANSPARENT_LIGHTEST(18);


        /**
         * Turns a stored int back into a role through fromValue.
         */
        public static final ColorRoleLookup COMPANION = new ColorRoleLookup();
        private int value;

        ColorRole(int i){
            value = i;
        }

        public final int getValue(){
            return value;
        }


        public static final class ColorRoleLookup {

            private ColorRoleLookup(){

            }

            /**
             * Linear scan over all roles. fromValue(9) gives BRAND_COLOR_POSITIVE, and a value
             * with no role, such as 19, throws IllegalArgumentException without a message.
             */
            public final ColorRole fromValue(int value){

                for (ColorRole role : values()) {
                    if(role.getValue() == value){
                        return role;
                    }
                }

                throw new IllegalArgumentException();
            }

        }
    }

    private ThemeColors(){} //singleton

    public static final ThemeColors instance = new ThemeColors();

    /**
     * Per channel, ratio weights color1 and 1 - ratio weights color2; the sum is truncated toward
     * zero and the alpha is set to full. Reds of 200 and 100 with ratio 0.25 give 50 + 75 = 125.
     */
    public int blendColors(int color1, float ratio, int color2) {
        double inverse = 1.0 - ratio;
        int r = (int) (Color.red(color1) * ratio + Color.red(color2) * inverse);
        int g = (int) (Color.green(color1) * ratio + Color.green(color2) * inverse);
        int b = (int) (Color.blue(color1) * ratio + inverse * Color.blue(color2));
        return Color.rgb(r, g, b);
    }

    /**
     * Subtracts factor from each channel and stops at 0, so with factor 50 a red of 200 becomes
     * 150 and a red of 30 becomes 0. Factor 0 only sets the alpha to full.
     */
    public int darkenColor(int color, int factor) {
        int r = Math.max(Color.red(color) - factor, 0);
        int g = Math.max(Color.green(color) - factor, 0);
        int b = Math.max(Color.blue(color) - factor, 0);
        return Color.rgb(r, g, b);
    }


    /**
     * A fixed gray that does not come from the brand. It is computed at class load, and instance
     * is declared above it so instance is already set when this runs.
     */
    private static int contentColor = ThemeColors.instance.darkenColor(0x6A707D, 0);
    private static int contentColorNormal;
    private static int contentColorLight;
    private static int contentColorLighter;
    private static int contentColorLightest;
    private static int primaryColor;
    private static int secondaryColor;
    private static int brandColorPositive;
    private static int brandPositiveOverlay;
    private static int secondaryColorDark;
    private static int secondaryColorDarker;
    private static int secondaryColorTransparentLightest;
    private static int secondaryColorTransparentLighter;
    private static int secondaryColorTransparentLight;
    private static int primaryColorDark;
    private static int primaryColorDarker;
    private static int primaryColorTransparentDark;
    private static int primaryColorTransparentLightest;
    private static int primaryColorTransparentLighter;
    private static int primaryColorTransparentLight;

    public final int getContentColorNormal(){
        return brandPositiveOverlay;
    }

    public final int getSecondaryColorTransparentLighter() {
        return secondaryColorTransparentLighter;
    }

    public final int getContentColor() {
        return contentColor;
    }

    public final int getContentColorNormal2() {
        return contentColorNormal;
    }


    // Recomputes the derived colors from the stored brand colors and the background color
    public final void applyBrandColors(Context context) {
        int primaryBrandColor = AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context);
        int secondaryBrandColor = AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context);
        int brandPositive = AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, context);
        Intrinsics.checkNotNull(context);
        // Background color resolved from the app's resources through the given context; it is the
        // target of every light blend below.
        int background = androidx.core.content.ContextCompat.getColor(context, R.color.background);
        // Content shades are 40, 30, 20 and 10 percent of the content gray over the background.
        contentColorNormal = blendColors(contentColor, 0.4f, background);
        contentColorLight = blendColors(contentColor, 0.3f, background);
        contentColorLighter = blendColors(contentColor, 0.2f, background);
        contentColorLightest = blendColors(contentColor, 0.1f, background);
        primaryColor = darkenColor(primaryBrandColor, 0);
        secondaryColor = darkenColor(secondaryBrandColor, 0);
        // Rebuilt from its channels, which drops the stored alpha and gives an opaque color.
        brandColorPositive = Color.rgb(Color.red(brandPositive), Color.green(brandPositive), Color.blue(brandPositive));
        // 30 percent white over the positive brand color.
        brandPositiveOverlay =  blendColors(Color.WHITE, 0.3f, brandPositive);
        // Dark and darker shades subtract 25 and 50 from each channel.
        secondaryColorDark = darkenColor(secondaryBrandColor, 25);
        secondaryColorDarker = darkenColor(secondaryBrandColor, 50);
        secondaryColorTransparentLightest = blendColors(secondaryBrandColor, 0.1f, background);
        secondaryColorTransparentLighter = blendColors(secondaryBrandColor, 0.2f, background);
        secondaryColorTransparentLight = blendColors(secondaryBrandColor, 0.3f, background);
        primaryColorDark = darkenColor(primaryBrandColor, 25);
        primaryColorDarker = darkenColor(primaryBrandColor, 50);
        // Weighted 75 percent toward primary, so it stays close to the brand color; the lighter
        // variants below use 10, 20 and 30 percent.
        primaryColorTransparentDark = blendColors(primaryBrandColor, 0.75f, background);
        primaryColorTransparentLightest = blendColors(primaryBrandColor, 0.1f, background);
        primaryColorTransparentLighter = blendColors(primaryBrandColor, 0.2f, background);
        primaryColorTransparentLight = blendColors(primaryBrandColor, 0.3f, background);
    }

    /**
     * A null role and NONE give 0, which is transparent black. Before applyBrandColors has run,
     * every role except CONTENT_COLOR also gives 0.
     */
    public final int getColorForRole(ColorRole colorRole) {
        if (colorRole == null) {
            return 0;
        }
        switch (colorRole) {
            case NONE:
                return 0;
            case SECONDARY_COLOR_DARK:
                return secondaryColorDark;
            case SECONDARY_COLOR_DARKER:
                return secondaryColorDarker;
            case SECONDARY_COLOR_TRANSPARENT_LIGHT:
                return secondaryColorTransparentLight;
            case SECONDARY_COLOR_TRANSPARENT_LIGHTER:
                return secondaryColorTransparentLighter;
            case SECONDARY_COLOR_TRANSPARENT_LIGHTEST:
                return secondaryColorTransparentLightest;
            case PRIMARY_COLOR_DARK:
                return primaryColorDark;
            case PRIMARY_COLOR_DARKER:
                return primaryColorDarker;
            case SECONDARY_COLOR:
                return secondaryColor;
            case PRIMARY_COLOR:
                return primaryColor;
            case BRAND_COLOR_POSITIVE:
                return brandColorPositive;
            case PRIMARY_COLOR_TRANSPARENT_DARK:
                return primaryColorTransparentDark;
            case CONTENT_COLOR:
                return contentColor;
            case CONTENT_COLOR_LIGHT:
                return contentColorLight;
            case CONTENT_COLOR_LIGHTER:
                return contentColorLighter;
            case CONTENT_COLOR_LIGHTEST:
                return contentColorLightest;
            case CONTENT_COLOR_NORMAL:
                return contentColorNormal;
            case PRIMARY_COLOR_TRANSPARENT_LIGHT:
                return primaryColorTransparentLight;
            case PRIMARY_COLOR_TRANSPARENT_LIGHTER:
                return primaryColorTransparentLighter;
            case PRIMARY_COLOR_TRANSPARENT_LIGHTEST:
                return primaryColorTransparentLightest;

        }
        // Reached only by a role that has no case in the switch above.
        return 0;
    }

}
