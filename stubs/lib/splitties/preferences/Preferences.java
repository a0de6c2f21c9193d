// Stand-in for Splitties preferences (com.louiscad.splitties:splitties-preferences, key-less 2.x delegates): SharedPreferences-backed property delegates keyed by the property name.
package splitties.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;

import splitties.init.AppCtxKt;
import splitties.init.DirectBootCtxKt;

public abstract class Preferences {
    public final SharedPreferences prefs;

    public Preferences(String name, boolean availableAtDirectBoot, int mode) {
        Context context = availableAtDirectBoot ? DirectBootCtxKt.getDirectBootCtx() : AppCtxKt.getAppCtx();
        prefs = context.getSharedPreferences(name, mode);
    }

    public Preferences(String name, boolean availableAtDirectBoot, int mode, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) == 0 && availableAtDirectBoot, (mask & 4) == 0 ? mode : Context.MODE_PRIVATE);
    }

    protected final StringOrNullPref stringOrNullPref(String defaultValue) {
        return new StringOrNullPref(defaultValue);
    }

    public static StringOrNullPref stringOrNullPref$default(Preferences preferences, String defaultValue, int mask, Object marker) {
        return preferences.stringOrNullPref((mask & 1) == 0 ? defaultValue : null);
    }

    /**
     * Drops defaultValue; Splitties' LongPref keeps the default and reads and writes prefs through
     * it.
     */
    protected final LongPref longPref(long defaultValue) {
        return new LongPref();
    }

    /**
     * Same as longPref: the default is dropped.
     */
    protected final IntPref intPref(int defaultValue) {
        return new IntPref();
    }

    public final class StringOrNullPref {
        private final String defaultValue;

        StringOrNullPref(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getValue(Preferences thisRef, KProperty<?> prop) {
            return prefs.getString(prop.getName(), defaultValue);
        }

        public void setValue(Preferences thisRef, KProperty<?> prop, String value) {
            prefs.edit().putString(prop.getName(), value).apply();
        }
    }

    /** SessionPrefs creates these delegates without reading or writing through them. */
    public final class LongPref {
    }

    public final class IntPref {
    }
}
