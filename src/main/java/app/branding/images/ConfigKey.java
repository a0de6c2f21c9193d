/*
 * key.toString() gives the constant's name, which BrandImageResolver uses as the preferences key,
 * so renaming a constant loses its stored URL.
 */
package app.branding.images;

/**
 * The brand images of the configuration; the name is the preference key of the image's URL.
 */
public enum ConfigKey {
    CUSTOMER_LOGO,
    WHITE_CUSTOMER_LOGO,
    IMAGE_BACKGROUND,
    GENERIC_ACTIVITY_IMAGE,
    GENERIC_CLUB_IMAGE,
    QR_CODE_BACKGROUND_IMAGE,
    ICON_DASHBOARD,
    ICON_BOOKINGS,
    ICON_SETTINGS,
    ICON_VENDING,
    ICON_GRAPH,
    ICON_QR,
    ICON_CLUBS
}
