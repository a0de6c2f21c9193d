/*
 * Hosts the member login screen: it colors the status bar, starts navigation with a single
 * MemberLoginMainFragment, then asks for notification permission. On API 33 and later, a missing
 * permission is requested directly when no rationale is due. Otherwise a dialog offers the app's
 * settings page, and a flag stored in PermissionPrefs under the same request code keeps it from
 * being offered again.
 */
package dk.brarono.dorviren.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.main.BaseNavigationActivity;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.PermissionPrefs;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;


public final class MemberLoginActivity extends BaseNavigationActivity {
    /**
     * Used both as the permission request code and as the key for the stored dialog-shown flag.
     */
    private final int requestCode = 202;

    public MemberLoginActivity() {
        // view cache that is never used
        new LinkedHashMap<>();
    }

    private final void requestNotificationPermission() {
        // Below API 33, or once the permission is granted, the method does nothing.
        if (Build.VERSION.SDK_INT >= 33 && !EasyPermissions.hasPermissions(this, "android.permission.POST_NOTIFICATIONS")) {
            // No rationale is due, as on the first ask, so the system permission prompt is shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.POST_NOTIFICATIONS" }, this.requestCode);
            } else {
                // Once a dialog button has stored the flag, later calls return here without
                // prompting.
                if (new PermissionPrefs(this).isAlertDialogShown(this.requestCode)) return;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.disabled_notification_prompt_text));

                builder.setPositiveButton(R.string.alert_button_title_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Intrinsics.checkParameterIsNotNull(dialog, "dialog");

                        // Recorded before leaving for settings, so the dialog is not offered again
                        // on return.
                        new PermissionPrefs(MemberLoginActivity.this).setAlertDialogShown(true, MemberLoginActivity.this.requestCode);

                        dialog.dismiss();
                        // The package URI makes the settings intent open this app's own details
                        // page.
                        Uri uriPackageName = Uri.parse("package:" + MemberLoginActivity.this.getPackageName());

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uriPackageName);
                        MemberLoginActivity.this.startActivity(intent);
                    }
                });

                builder.setNegativeButton(R.string.action_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                        // Cancel records the same flag, so declining also ends future offers;
                        // AlertDialog dismisses itself on the button press.
                        new PermissionPrefs(MemberLoginActivity.this).setAlertDialogShown(true, MemberLoginActivity.this.requestCode);
                    }
                });

                Dialog dialog = builder.create();

                Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(this\u2026Config)\n        .create()");
                dialog.show();
            }
        }
    }

    private final void configureStatusBar() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar_color_login));
        setLightStatusBar(false);
    }

    private final void setLightStatusBar(boolean isLight) {
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");

        // Sets flag value 8192 when light; 0 clears every system UI visibility flag on the decor
        // view.
        if (isLight) {
            decorView.setSystemUiVisibility(8192);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before navigation starts, and the permission request runs last,
        // after initNavController.
        configureStatusBar();
        Timber.d("navFrag. onCreate()");
        initNavController(savedInstanceState);
        requestNotificationPermission();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public List<NavFragment> getFragments() {
        return CollectionsKt.listOf(new MemberLoginMainFragment[] { new MemberLoginMainFragment() });
    }
}
