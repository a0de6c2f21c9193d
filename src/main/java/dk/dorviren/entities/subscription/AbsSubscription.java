/*
 * Holds a subscription's id, name and raw type string, filled by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel writes the three
 * strings in a fixed order, and CREATOR reads them back in that same order into the three-argument
 * constructor. getType turns the raw type string into a MembershipType on each call, while the
 * string itself is kept as received.
 */
package dk.dorviren.entities.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public class AbsSubscription implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel; it is assigned in the
     * static block at the end.
     */
    public static final Parcelable.Creator<AbsSubscription> CREATOR;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String typeName;

    public AbsSubscription(String id, String name, String typeName) {
        // The id may not be null here or in setId; the no-argument constructor passes an empty
        // string to meet this.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw type string, possibly null; getType below parses it.
     */
    protected final String get_type() {
        return typeName;
    }

    public void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.id = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    protected final void set_type(String str) {
        this.typeName = str;
    }

    /**
     * Throws if the type is null or if its upper-cased form names no MembershipType constant.
     * Upper-casing uses the root locale, whatever the device's.
     */
    public final MembershipType getType() {
        String str = this.typeName;
        Intrinsics.checkNotNull(str);
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        return MembershipType.valueOf(upperCase);
    }

    // Bits in the mask select which arguments fall back to their defaults.
    public AbsSubscription(String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
    }

    public AbsSubscription() {
        // Mask 6 sets bits 2 and 4, so name and type become null while the empty id is kept.
        this("", null, null, 6, null);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.typeName);
    }

    static {
        CREATOR = new Parcelable.Creator<AbsSubscription>() {
            @Override // android.os.Parcelable.Creator
            public final AbsSubscription createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads id, name and type in the order writeToParcel wrote them; reordering either
                // side would swap fields.
                return new AbsSubscription(parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final AbsSubscription[] newArray(int i) {
                return new AbsSubscription[i];
            }
        };
    }
}
