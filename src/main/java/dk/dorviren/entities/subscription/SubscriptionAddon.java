/*
 * Immutable add-on to a subscription with an id, a name, a numeric price and a preformatted price
 * string, filled by Gson from the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must agree on the order id, name, price, formatted price,
 * with the float read by readFloat in third position.
 */
package dk.dorviren.entities.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionAddon implements Parcelable {
    public static final Parcelable.Creator<SubscriptionAddon> CREATOR;
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    /**
     * The raw price and its formatted text are stored separately; nothing here derives one from
     * the other, so they can disagree if the source does.
     */
    @SerializedName("price")
    private final float price;
    @SerializedName("price_formatted")
    private final String priceFormatted;

    public SubscriptionAddon(String str, String str2, float f, String str3) {
        this.id = str;
        this.name = str2;
        this.price = f;
        this.priceFormatted = str3;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final float getPrice() {
        return this.price;
    }

    public final String getPriceFormatted() {
        return this.priceFormatted;
    }

    // Bits in the mask select which arguments fall back to their defaults.
    public SubscriptionAddon(String str, String str2, float f, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit replaces one argument: 1 for id, 2 for name, 4 for price with 0.0f, and 8
        // for the formatted price.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? 0.0f : f, (i & 8) != 0 ? null : str3);
    }

    public SubscriptionAddon() {
        // Mask 15 sets all four bits, giving null strings and a price of 0.0f.
        this(null, null, 0.0f, null, 15, null);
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
        out.writeFloat(this.price);
        out.writeString(this.priceFormatted);
    }

    static {
        CREATOR = new Parcelable.Creator<SubscriptionAddon>() {
            @Override // android.os.Parcelable.Creator
            public final SubscriptionAddon createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The read order matches writeToParcel; changing one without the other misreads
                // every later field.
                return new SubscriptionAddon(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final SubscriptionAddon[] newArray(int i) {
                return new SubscriptionAddon[i];
            }
        };
    }
}
