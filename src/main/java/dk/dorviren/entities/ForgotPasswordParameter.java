/*
 * Wraps a single username that Gson writes under the "username" key. Both the constructor and the
 * setter reject null with a NullPointerException.
 */
package dk.dorviren.entities;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordParameter {
    @SerializedName("username")
    private String username;

    public ForgotPasswordParameter(String username) {
        Intrinsics.checkNotNullParameter(username, "username");
        this.username = username;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        Intrinsics.checkNotNullParameter(username, "<set-?>");
        this.username = username;
    }
}
