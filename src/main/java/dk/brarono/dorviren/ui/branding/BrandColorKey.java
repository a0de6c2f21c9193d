/*
 * Names the thirteen colors BrandColorResolver resolves; each constant's enum name doubles as its
 * key in the stored branding preferences.
 */
package dk.brarono.dorviren.ui.branding;

public enum BrandColorKey {
    BRAND_COLOR_PRIMARY,
    BRAND_COLOR_SECONDARY,
    BRAND_COLOR_THIRD,
    BRAND_COLOR_POSITIVE,
    BRAND_COLOR_PASSIVE,
    BRAND_COLOR_RESTRICTED,
    BRAND_COLOR_DESTRUCTIVE,
    BAR_BACKGROUND_COLOR,
    MENU_BACKGROUND_COLOR,
    MENU_BACKGROUND_COLOR_SELECTED,
    MENU_ITEM_TEXT_COLOR_SELECTED,
    MENU_ITEM_TEXT_COLOR_DESELECTED,
    MENU_SEPARATOR_COLOR
}
