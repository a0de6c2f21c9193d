/*
 * Reports the installed app's version as "name (code)" from the package manager and compares the
 * device's SDK level with a given level. One shared instance is exposed, and it holds no state, so
 * its calls may be made in any order.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class BuildInfo {

    public static final BuildInfo instance = new BuildInfo();

    private BuildInfo() {}

    /**
     * Builds text such as "2.3.1 (45)" from versionName and versionCode. If the package lookup
     * throws NameNotFoundException, the method logs it and returns an empty string.
     */
    public final String getVersionWithBuild(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            final PackageManager packMan = context.getPackageManager();
            final PackageInfo pkgInfo = packMan.getPackageInfo(context.getPackageName(), 0);

            final String versionName = packMan.getPackageInfo(context.getPackageName(), 0).versionName;
            final String buildNumberStr = Integer.toString(pkgInfo.versionCode);
            return versionName + " (" + buildNumberStr + ")";
        } catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.d("Failed to retrieve bundle version.");
            return "";
        }
    }

    /**
     * This is an exact match only. On SDK 30 with argument 29 it returns false, while isSdkAtLeast
     * returns true for the same pair.
     */
    public final boolean isSdkVersion(int usePositive) {
        return Build.VERSION.SDK_INT == usePositive;
    }

    public final boolean isSdkAtLeast(int usePositive) {
        return Build.VERSION.SDK_INT >= usePositive;
    }
}
