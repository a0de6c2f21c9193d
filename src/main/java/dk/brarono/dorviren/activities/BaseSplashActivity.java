/*
 * Splash flow shared by the app's entry screens. onStart sends the user to login when no domain is
 * stored, or when a configuration is stored but there is no auth header. Otherwise it brands the
 * retry button and spinner and starts observing the configuration LiveData, then triggers a
 * reload. handleConfigResult reacts to each emitted Resource: on success it saves the
 * configuration, applies theme colors and routes the user. On error it shows retry, a
 * no-connectivity snackbar, or falls back to a stored configuration. Subclasses supply the
 * LiveData, views, reload action and navigation targets.
 */
package dk.brarono.dorviren.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.NetworkHelper;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui2.ThemeColors;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.viewmodel.UserFieldViewModel;

import java.util.LinkedHashMap;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public abstract class BaseSplashActivity extends AppCompatActivity {

    /**
     * Kept as one instance, so observing again with the same observer and the same owner does not
     * register a second one.
     */
    private final Observer<Resource<Configuration>> configObserver = resource -> handleConfigResult(this, resource);

    public BaseSplashActivity() {
        // Lazily provides the user field view model
        final class ViewModelInitializer extends Lambda<UserFieldViewModel> implements Function0<UserFieldViewModel> {
            @Override
            public final UserFieldViewModel invoke() {
                return (UserFieldViewModel) new ViewModelProvider(BaseSplashActivity.this).get(UserFieldViewModel.class);
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        LazyKt.lazy(new ViewModelInitializer());
        new LinkedHashMap<>();
    }

    /**
     * Tints the retry button's rounded background and the progress spinner with the secondary
     * brand color.
     */
    private final void applyBrandColors() {
        Drawable drawable = getResources().getDrawable(R.drawable.button_rounded_corners_second_color_background, null);
        DrawableCompat.setTint(drawable, AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getBaseContext()));
        getRetryButton().setBackground(drawable);
        DrawableCompat.setTint(getProgressBar().getIndeterminateDrawable(), AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, this));
    }

    /**
     * Checks only whether a configuration is stored in preferences; no token is read.
     */
    private final boolean hasToken() {
        return AppPreferences.Companion.getInstance().getConfiguration() != null;
    }

    /**
     * True when SessionManager holds an auth header.
     */
    private final boolean isLoggedIn() {
        return SessionManager.INSTANCE.getAuthHeader() != null;
    }

    /**
     * Handles each value the configuration LiveData emits. SUCCESS and LOADING switch the progress
     * bar and retry button, and ERROR hides the progress bar and shows retry. Both SUCCESS and
     * ERROR can lead to routeUser.
     */
    private static final void handleConfigResult(BaseSplashActivity baseSplashActivity, Resource resource) {
        Intrinsics.checkNotNullParameter(baseSplashActivity, "this$0");
        ResourceStatus status = resource.getStatus();
        switch (status) {
            case SUCCESS: {
                Timber.d("load config success", new Object[0]);
                Configuration configuration = (Configuration) resource.getData();
                // A successful result without data returns early. The spinner stays visible and
                // the user is not routed.
                if (configuration == null) {
                    return;
                }
                AppPreferences.Companion.getInstance().saveConfiguration(configuration);
                ThemeColors.instance.applyBrandColors(baseSplashActivity.getApplicationContext());
                baseSplashActivity.getProgressBar().setVisibility(View.INVISIBLE);
                baseSplashActivity.getRetryButton().setVisibility(View.INVISIBLE);
                baseSplashActivity.routeUser();
                break;
            }
            case ERROR: {
                Timber.d("load config failure", new Object[0]);
                baseSplashActivity.getProgressBar().setVisibility(View.INVISIBLE);
                baseSplashActivity.getRetryButton().setVisibility(View.VISIBLE);
                NetworkHelper networkHelper = NetworkHelper.INSTANCE;
                Context applicationContext = baseSplashActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Without a network, the user sees a snackbar and can retry. With a network and a
                // stored configuration, the stored one is used to route onward. With a network but
                // no stored configuration, only the retry button remains.
                if (!networkHelper.isNetworkAvailable(applicationContext)) {
                    SnackbarHelper.instance.showSnackbar(baseSplashActivity, baseSplashActivity.getProgressBar(), baseSplashActivity.getResources().getString(R.string.error_message_no_connectivity), 0);
                } else if (AppPreferences.Companion.getInstance().getConfiguration() != null) {
                    baseSplashActivity.routeUser();
                }
                break;
            }
            case LOADING:
                baseSplashActivity.getProgressBar().setVisibility(View.VISIBLE);
                baseSplashActivity.getRetryButton().setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    // Kotlin bridge for the default argument of goToLogin
    public static void goToLogin$default(BaseSplashActivity baseSplashActivity, boolean flag, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 1) != 0) {
                flag = true;
            }
            baseSplashActivity.goToLogin(flag);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToLogin");
    }

    // Kotlin bridge for the default argument of goToMain
    public static void goToMain$default(BaseSplashActivity baseSplashActivity, boolean flag, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 1) != 0) {
                flag = true;
            }
            baseSplashActivity.goToMain(flag);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToMain");
    }

    private final void loadConfiguration() {
        // The observer is attached before the reload is requested, so the first emitted result is
        // handled.
        getConfigLiveData().observe(this, configObserver);
        reloadConfig();
    }

    private static final void onRetryClick(BaseSplashActivity baseSplashActivity, View view) {
        Intrinsics.checkNotNullParameter(baseSplashActivity, "this$0");
        baseSplashActivity.reloadConfig();
    }

    private final void routeUser() {
        // Login is chosen only when the session reports not logged in and there is no auth header;
        // otherwise the user goes to main. Both paths pass true.
        if (!SessionManager.INSTANCE.isLoggedIn() && SessionManager.INSTANCE.getAuthHeader() == null) {
            goToLogin$default(this, false, 1, null);
        } else {
            goToMain$default(this, false, 1, null);
        }
    }

    /**
     * getConfigLiveData emits the configuration results that reloadConfig triggers. goToLogin and
     * goToMain receive the flag from the default-argument bridges above.
     */
    public abstract LiveData<Resource<Configuration>> getConfigLiveData();

    public abstract ProgressBar getProgressBar();

    public abstract View getRetryButton();

    public abstract void goToLogin(boolean flag);

    public abstract void goToMain(boolean flag);

    public abstract void reloadConfig();

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("navFrag. onStart()", new Object[0]);
        // Creates the preferences instance with this context before anything else reads
        // getInstance. An empty stored domain goes straight to login.
        if (AppPreferences.Companion.createInstance(this, "BaseSplashActivity").getDomain().length() == 0) {
            Timber.d("onStart()  domain is empty", new Object[0]);
            goToLogin$default(this, false, 1, null);
        } else if (!hasToken() || isLoggedIn()) {
            applyBrandColors();
            // The retry listener is set on every start, and each click calls reloadConfig again.
            getRetryButton().setOnClickListener(view -> onRetryClick(this, view));
            loadConfiguration();
        } else {
            Timber.d("onStart()   going to login", new Object[0]);
            goToLogin$default(this, false, 1, null);
        }
    }
}
