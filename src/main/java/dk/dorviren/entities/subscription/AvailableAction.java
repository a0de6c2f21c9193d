/*
 * Wraps one action offered for a subscription as a raw type string, read by Gson from the "type"
 * key and passed between Android components as a Parcelable holding that single string. getType
 * parses the string into AvailableActionType on each call, so an unset or unrecognized value fails
 * only when getType is called.
 */
package dk.dorviren.entities.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class AvailableAction implements Parcelable {
    public static final Parcelable.Creator<AvailableAction> CREATOR;

    @SerializedName("type")
    private String typeName;

    public AvailableAction(String str) {
        this.typeName = str;
    }

    /**
     * Throws if the type is null or if its upper-cased form matches no AvailableActionType
     * constant, so "freeze" gives FREEZE. The root locale keeps "i" an "I" on every device.
     */
    public final AvailableActionType getType() {
        String str = this.typeName;
        Intrinsics.checkNotNull(str);
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        return AvailableActionType.valueOf(upperCase);
    }

    /**
     * Gives the raw string without parsing, so callers can inspect it without risking getType's
     * exception.
     */
    public final String get_type() {
        return this.typeName;
    }

    public final void set_type(String str) {
        this.typeName = str;
    }

    // Bit 1 of the mask selects the default for the type.
    public AvailableAction(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str);
    }

    public AvailableAction() {
        // Mask 1 sets the type bit, so the type starts null and getType throws until set_type
        // supplies a value.
        this(null, 1, null);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.typeName);
    }

    /**
     * The received string must match one of these four names, ignoring case, for getType to
     * succeed.
     */
    public enum AvailableActionType {
        ACTIVATE,
        FREEZE,
        CHANGE,
        TERMINATE
    }

    static {
        CREATOR = new Parcelable.Creator<AvailableAction>() {
            @Override // android.os.Parcelable.Creator
            public final AvailableAction createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The single string read back is the one writeToParcel wrote, and it may be null.
                return new AvailableAction(parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final AvailableAction[] newArray(int i) {
                return new AvailableAction[i];
            }
        };
    }
}
