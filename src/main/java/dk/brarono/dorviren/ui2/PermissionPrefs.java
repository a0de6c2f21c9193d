/*
 * Remembers, per permission request code, whether an alert dialog has already been shown, storing
 * one boolean per code in a private SharedPreferences file. Reads return false until
 * setAlertDialogShown writes a value for that code.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionPrefs {
    private final Context context;
    private final String preferencesName;
    private final String alertKey;

    public PermissionPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The file name and key prefix are fixed, so every instance, whatever Context it receives,
        // shares the same stored flags.
        this.preferencesName = "dk.brarono.dorviren.utils.PermissionManagerUtils";
        this.alertKey = "alertDialogKey";
    }

    /**
     * Request code 7 gives "alertDialogKey_7", and a negative code gives a key like
     * "alertDialogKey_-1".
     */
    private final String buildAlertKey(int requestCode) {
        return alertKey + "_" + requestCode;
    }

    private final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences =
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(
            sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    /**
     * Each call opens a new Editor, and its changes take effect only once committed.
     */
    private final SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor edit = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(edit, "preferences.edit()");
        return edit;
    }

    public final boolean isAlertDialogShown(int requestCode) {
        return getPreferences().getBoolean(buildAlertKey(requestCode), false);
    }

    public final void setAlertDialogShown(boolean alertDialogShown, int requestCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(buildAlertKey(requestCode), alertDialogShown);
        // commit() writes synchronously and blocks until the write ends, so a following
        // isAlertDialogShown call sees the new value.
        editor.commit();
    }
}
