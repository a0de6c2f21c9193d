/*
 * Resolves each BrandColorKey to an ARGB color int through three layers: a per-instance cache
 * field, an int stored in the "pref_color_branding" preferences under the key's enum name, and a
 * color resource. getColor drives the lookup, and it consults the stored layer only when the
 * dynamic state is DYNAMIC. That state is read lazily from the same preferences on the first call,
 * or set directly through setDynamicColorState. The value 0 means "not set" at every layer, so
 * only nonzero stored colors get cached, while resource defaults are returned uncached. reset
 * empties the cache so later lookups re-read preferences.
 */
package dk.brarono.dorviren.ui.branding;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.dorviren.middlesex.R;

import kotlin.NoWhenBranchMatchedException;

public final class BrandColorResolver {

    /**
     * Values of dynamicColorState; only DYNAMIC enables reading stored colors, and UNDEFINED makes
     * the next getColor load the state from preferences.
     */
    private static final int DYNAMIC_COLOR_STATE_STATIC = 0;
    private static final int DYNAMIC_COLOR_STATE_DYNAMIC = 1;
    private static final int DYNAMIC_COLOR_STATE_UNDEFINED = 2;

    /**
     * Cached colors, one per key; 0 means nothing is cached yet, so a key whose stored value is 0
     * always falls through to its resource.
     */
    private int primaryColor;
    private int secondaryColor;
    private int thirdColor;
    private int positiveColor;
    private int passiveColor;
    private int restrictedColor;
    private int destructiveColor;
    private int barBackgroundColor;
    private int menuBackgroundColor;
    private int menuBackgroundSelectedColor;
    private int menuItemTextSelectedColor;
    private int menuItemTextDeselectedColor;
    private int menuSeparatorColor;

    /**
     * Starts UNDEFINED so the preference is read on first use; reset leaves it unchanged.
     */
    private int dynamicColorState = DYNAMIC_COLOR_STATE_UNDEFINED;

    /**
     * Returns 0 when the key is absent, which callers treat as unset.
     */
    private int readStoredColor(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_color_branding", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Resource fallback for a key; the result is not cached, so each call with an empty field and
     * no stored color reads the resource again.
     */
    private int defaultColor(BrandColorKey selectedColor, Context context) {
        switch (selectedColor) {
            case BRAND_COLOR_PRIMARY:
                return ContextCompat.getColor(context, R.color.brand_color_primary);
            case BRAND_COLOR_SECONDARY:
                return ContextCompat.getColor(context, R.color.brand_color_secondary);
            case BRAND_COLOR_THIRD:
                return ContextCompat.getColor(context, R.color.brand_color_third);
            case BRAND_COLOR_POSITIVE:
                return ContextCompat.getColor(context, R.color.brand_color_positive);
            case BRAND_COLOR_PASSIVE:
                return ContextCompat.getColor(context, R.color.brand_color_passive);
            case BRAND_COLOR_RESTRICTED:
                return ContextCompat.getColor(context, R.color.brand_color_restricted);
            case BRAND_COLOR_DESTRUCTIVE:
                return ContextCompat.getColor(context, R.color.brand_color_destructive);
            case BAR_BACKGROUND_COLOR:
                return ContextCompat.getColor(context, R.color.bar_background_color);
            case MENU_BACKGROUND_COLOR:
                return ContextCompat.getColor(context, R.color.menu_background_color);
            case MENU_BACKGROUND_COLOR_SELECTED:
                return ContextCompat.getColor(context, R.color.menu_item_background_selected);
            case MENU_ITEM_TEXT_COLOR_SELECTED:
                return ContextCompat.getColor(context, R.color.menu_item_text_color_selected);
            case MENU_ITEM_TEXT_COLOR_DESELECTED:
                return ContextCompat.getColor(context, R.color.menu_item_text_color_deselected);
            case MENU_SEPARATOR_COLOR:
                return ContextCompat.getColor(context, R.color.menu_separator_color);
            // Reached only if a constant is added to BrandColorKey without a case here; a null key
            // fails earlier, when the switch reads its ordinal.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reads the stored color for the key and caches it in the matching field only when it is
     * nonzero, then returns the field. Example: if "BRAND_COLOR_PRIMARY" is stored as 0xFF336699,
     * primaryColor becomes that value and later getColor calls return it without touching
     * preferences. If nothing is stored, the field stays 0 and the caller falls back to the
     * resource.
     */
    private int loadStoredColor(BrandColorKey selectedColor, Context context) {
        switch (selectedColor) {
            case BRAND_COLOR_PRIMARY:
                int storedPrimary = readStoredColor(BrandColorKey.BRAND_COLOR_PRIMARY.toString(), context);
                if (storedPrimary != 0) {
                    primaryColor = storedPrimary;
                }
                return primaryColor;
            case BRAND_COLOR_SECONDARY:
                int storedSecondary = readStoredColor(BrandColorKey.BRAND_COLOR_SECONDARY.toString(), context);
                if (storedSecondary != 0) {
                    secondaryColor = storedSecondary;
                }
                return secondaryColor;
            case BRAND_COLOR_THIRD:
                int storedThird = readStoredColor(BrandColorKey.BRAND_COLOR_THIRD.toString(), context);
                if (storedThird != 0) {
                    thirdColor = storedThird;
                }
                return thirdColor;
            case BRAND_COLOR_POSITIVE:
                int storedPositive = readStoredColor(BrandColorKey.BRAND_COLOR_POSITIVE.toString(), context);
                if (storedPositive != 0) {
                    positiveColor = storedPositive;
                }
                return positiveColor;
            case BRAND_COLOR_PASSIVE:
                int storedPassive = readStoredColor(BrandColorKey.BRAND_COLOR_PASSIVE.toString(), context);
                if (storedPassive != 0) {
                    passiveColor = storedPassive;
                }
                return passiveColor;
            case BRAND_COLOR_RESTRICTED:
                int storedRestricted = readStoredColor(BrandColorKey.BRAND_COLOR_RESTRICTED.toString(), context);
                if (storedRestricted != 0) {
                    restrictedColor = storedRestricted;
                }
                return restrictedColor;
            case BRAND_COLOR_DESTRUCTIVE:
                int storedDestructive = readStoredColor(BrandColorKey.BRAND_COLOR_DESTRUCTIVE.toString(), context);
                if (storedDestructive != 0) {
                    destructiveColor = storedDestructive;
                }
                return destructiveColor;
            case BAR_BACKGROUND_COLOR:
                int storedBackground = readStoredColor(BrandColorKey.BAR_BACKGROUND_COLOR.toString(), context);
                if (storedBackground != 0) {
                    barBackgroundColor = storedBackground;
                }
                return barBackgroundColor;
            case MENU_BACKGROUND_COLOR:
                int storedMenuBackground = readStoredColor(BrandColorKey.MENU_BACKGROUND_COLOR.toString(), context);
                if (storedMenuBackground != 0) {
                    menuBackgroundColor = storedMenuBackground;
                }
                return menuBackgroundColor;
            case MENU_BACKGROUND_COLOR_SELECTED:
                int storedMenuBackgroundSelected = readStoredColor(BrandColorKey.MENU_BACKGROUND_COLOR_SELECTED.toString(), context);
                if (storedMenuBackgroundSelected != 0) {
                    menuBackgroundSelectedColor = storedMenuBackgroundSelected;
                }
                return menuBackgroundSelectedColor;
            case MENU_ITEM_TEXT_COLOR_SELECTED:
                int storedMenuTextSelected = readStoredColor(BrandColorKey.MENU_ITEM_TEXT_COLOR_SELECTED.toString(), context);
                if (storedMenuTextSelected != 0) {
                    menuItemTextSelectedColor = storedMenuTextSelected;
                }
                return menuItemTextSelectedColor;
            case MENU_ITEM_TEXT_COLOR_DESELECTED:
                int storedMenuTextDeSelected = readStoredColor(BrandColorKey.MENU_ITEM_TEXT_COLOR_DESELECTED.toString(), context);
                if (storedMenuTextDeSelected != 0) {
                    menuItemTextDeselectedColor = storedMenuTextDeSelected;
                }
                return menuItemTextDeselectedColor;
            case MENU_SEPARATOR_COLOR:
                int storedMenuSeparator = readStoredColor(BrandColorKey.MENU_SEPARATOR_COLOR.toString(), context);
                if (storedMenuSeparator != 0) {
                    menuSeparatorColor = storedMenuSeparator;
                }
                return menuSeparatorColor;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A missing "pref_color_is_dynamic" entry counts as STATIC, so stored colors are ignored until
     * the entry is written as 1.
     */
    private int loadDynamicState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_color_branding", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("pref_color_is_dynamic", DYNAMIC_COLOR_STATE_STATIC);
    }

    /**
     * Resolution order is cache, then stored color (dynamic state only), then resource. A cached
     * value wins even after the state has been set to static, until reset clears it.
     */
    public int getColor(BrandColorKey color, Context context) {
        // The state is loaded at most once, unless setDynamicColorState puts it back to UNDEFINED.
        if (dynamicColorState == DYNAMIC_COLOR_STATE_UNDEFINED) {
            dynamicColorState = loadDynamicState(context);
        }

        int value;
        switch (color) {
            case BRAND_COLOR_PRIMARY:
                value = primaryColor;
                break;
            case BRAND_COLOR_SECONDARY:
                value = secondaryColor;
                break;
            case BRAND_COLOR_THIRD:
                value = thirdColor;
                break;
            case BRAND_COLOR_POSITIVE:
                value = positiveColor;
                break;
            case BRAND_COLOR_PASSIVE:
                value = passiveColor;
                break;
            case BRAND_COLOR_RESTRICTED:
                value = restrictedColor;
                break;
            case BRAND_COLOR_DESTRUCTIVE:
                value = destructiveColor;
                break;
            case BAR_BACKGROUND_COLOR:
                value = barBackgroundColor;
                break;
            case MENU_BACKGROUND_COLOR:
                value = menuBackgroundColor;
                break;
            case MENU_BACKGROUND_COLOR_SELECTED:
                value = menuBackgroundSelectedColor;
                break;
            case MENU_ITEM_TEXT_COLOR_SELECTED:
                value = menuItemTextSelectedColor;
                break;
            case MENU_ITEM_TEXT_COLOR_DESELECTED:
                value = menuItemTextDeselectedColor;
                break;
            case MENU_SEPARATOR_COLOR:
                value = menuSeparatorColor;
                break;
            // Same guard as in defaultColor.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Only the dynamic state can fill the cache; in static mode nothing new is cached.
        if (value == 0 && dynamicColorState == DYNAMIC_COLOR_STATE_DYNAMIC) {
            value = loadStoredColor(color, context);
        }

        // Covers static mode, an absent stored color and a stored 0 alike.
        if (value == 0) {
            value = defaultColor(color, context);
        }

        return value;
    }

    /**
     * Clears only the cached colors and leaves dynamicColorState as it is. In dynamic mode, the
     * next getColor for each key therefore re-reads preferences and picks up any colors written
     * since they were cached.
     */
    public void reset() {
        primaryColor = 0;
        secondaryColor = 0;
        thirdColor = 0;
        positiveColor = 0;
        passiveColor = 0;
        restrictedColor = 0;
        destructiveColor = 0;
        barBackgroundColor = 0;
        menuBackgroundColor = 0;
        menuBackgroundSelectedColor = 0;
        menuItemTextSelectedColor = 0;
        menuItemTextDeselectedColor = 0;
        menuSeparatorColor = 0;
    }

    /**
     * Any int is accepted, but only DYNAMIC (1) enables stored colors; colors already cached stay
     * in effect until reset.
     */
    public void setDynamicColorState(int dynamicColorState) {
        this.dynamicColorState = dynamicColorState;
    }
}
