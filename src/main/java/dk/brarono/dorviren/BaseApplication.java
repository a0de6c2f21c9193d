/*
 * Application base class that stores itself as a static singleton when created and then runs
 * startup: it picks a 24- or 12-hour time format, creates AppPreferences and calls
 * StartupHelper.init. Subclasses must supply requireContext.
 */
package dk.brarono.dorviren;

import android.app.Application;
import android.content.Context;

import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.ContextProvider;
import dk.brarono.dorviren.ui2.DorvirenFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseApplication extends Application implements ContextProvider {
    public static final Companion Companion = new Companion(null);
    private static BaseApplication instance;

    @Override // dk.brarono.dorviren.ui2.ContextProvider
    public abstract Context requireContext();

    /**
     * Returns null until onCreate has run; Companion.getApplication throws instead of returning
     * null.
     */
    public static final BaseApplication getInstance() {
        return instance;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Set first so that the singleton accessors already return this object during the
        // remaining startup steps.
        instance = this;
        // Follows the device setting: 14:05 formats as "14:05" under HH:mm and as "2:05 PM" under
        // h:mm a in an English locale.
        if (android.text.format.DateFormat.is24HourFormat(BaseApplication.this)) {
            DorvirenFormatter.instance.setTimeFormat(new SimpleDateFormat("HH:mm", Locale.getDefault()));
        } else {
            DorvirenFormatter.instance.setTimeFormat(new SimpleDateFormat("h:mm a", Locale.getDefault()));
        }
        AppPreferences.Companion companion = AppPreferences.Companion;
        Context applicationContext = getApplicationContext();
        companion.createInstance(applicationContext, "BaseApplication");
        startup.helper.init.StartupHelper.init(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BaseApplication getApplication() {
            BaseApplication baseApplication = BaseApplication.instance;
            if (baseApplication != null) {
                return baseApplication;
            }
            // This call always throws, so the throw null below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }
}
