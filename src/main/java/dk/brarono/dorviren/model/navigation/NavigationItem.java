/*
 * A parcelable navigation entry made of a Feature.Type, a position, a title and optional subtitle,
 * description and Feature. Type, position and title are fixed at construction. Subtitle,
 * description and feature can be replaced through setters. writeToParcel and CREATOR use the same
 * six-field order, and the Feature travels as a Serializable rather than as a Parcelable.
 */
package dk.brarono.dorviren.model.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import dk.dorviren.entities.config.Feature;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationItem implements Parcelable {

    private String description;
    private Feature feature;
    private final int position;
    private final Feature.Type type;
    private final String title;

    private String subtitle;

    public static final Creator<NavigationItem> CREATOR = new Creator<NavigationItem>() {
        public final NavigationItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back in write order: type name, position, title, subtitle, description,
            // feature. valueOf throws if the stored name matches no Feature.Type constant.
            return new NavigationItem(Feature.Type.valueOf(parcel.readString()), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), (Feature) parcel.readSerializable());
        }

        public final NavigationItem[] newArray(int i) {
            return new NavigationItem[i];
        }
    };

    public NavigationItem(Feature.Type type, int position, String title, String subtitle, String description, Feature feature) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        this.type = type;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.feature = feature;
    }

    public final Feature getFeature() {
        return this.feature;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Feature.Type getType() {
        return this.type;
    }

    public int describeContents() {
        return 0;
    }

    public final void setFeature(Feature feature) {
        this.feature = feature;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Bits 8, 16 and 32 of the mask make subtitle, description and feature null respectively. For
     * example, mask 24 keeps the feature but drops subtitle and description. Type, position and
     * title always pass through.
     */
    public NavigationItem(Feature.Type type, int position, String title, String subtitle, String description, Feature feature, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(type, position, title, (mask & 8) != 0 ? null : subtitle, (mask & 16) != 0 ? null : description, (mask & 32) != 0 ? null : feature);
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The type is stored by its enum name, so the parcel stays valid only while that
        // constant's name exists.
        parcel.writeString(this.type.name());
        parcel.writeInt(this.position);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.description);
        parcel.writeSerializable(this.feature);
    }
}
