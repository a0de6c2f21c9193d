/*
 * Builds LazyValue wrappers that resolve Android resources by id (booleans, colors, drawables,
 * plural strings and strings) and offers a runtime permission check. Each kind has a factory that
 * captures a Context in an id-to-value function handed to LazyValue. The "fragment" variants take
 * that Context from a ContextProvider's requireContext() when the wrapper is created. The
 * "application" variants use BaseApplication's application context.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import dk.brarono.dorviren.BaseApplication;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LazyResources {
    /**
     * Maps a bool resource id to its value through the captured Context's Resources.
     */
    private static final LazyValue<Boolean> lazyBoolean(final Context $this$lazyBoolean) {
        return new LazyValue<>(new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer id) {
                return $this$lazyBoolean.getResources().getBoolean(id);
            }
        });
    }

    /**
     * requireContext() runs at once, when the wrapper is built, so the context available at that
     * moment is the one every later lookup uses.
     */
    public static final LazyValue<Boolean> fragmentBoolean(ContextProvider $this$fragmentBoolean) {
        Intrinsics.checkNotNullParameter($this$fragmentBoolean, "<this>");
        return lazyBoolean($this$fragmentBoolean.requireContext());
    }

    /**
     * Captures the application context instead of a screen's context, so the wrapper can be built
     * without a fragment.
     */
    public static final LazyValue<Integer> applicationColor() {
        Context applicationContext =
            BaseApplication.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(
            applicationContext, "BaseApplication.instance.applicationContext");
        return lazyColor(applicationContext);
    }

    /**
     * Resolves the id with ContextCompat.getColor against the captured Context and boxes the int
     * result.
     */
    private static final LazyValue<Integer> lazyColor(final Context $this$lazyColor) {
        return new LazyValue<>(new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer id) {
                return Integer.valueOf(ContextCompat.getColor($this$lazyColor, id));
            }
        });
    }

    /**
     * Fragment variant of the color wrapper; the context is taken immediately, as in
     * fragmentBoolean.
     */
    public static final LazyValue<Integer> fragmentColor(ContextProvider $this$fragmentColor) {
        Intrinsics.checkNotNullParameter($this$fragmentColor, "<this>");
        return lazyColor($this$fragmentColor.requireContext());
    }

    /**
     * Drawable counterpart of applicationColor, bound to the application context.
     */
    public static final LazyValue<Drawable> applicationDrawable() {
        Context applicationContext =
            BaseApplication.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(
            applicationContext, "BaseApplication.instance.applicationContext");
        return lazyDrawable(applicationContext);
    }

    /**
     * ContextCompat.getDrawable may return null, and the function passes that through unchanged.
     */
    private static final LazyValue<Drawable> lazyDrawable(final Context $this$lazyDrawable) {
        return new LazyValue<>(new Function1<Integer, Drawable>() {
            @Override
            public Drawable invoke(Integer id) {
                return ContextCompat.getDrawable($this$lazyDrawable, id);
            }
        });
    }

    public static final LazyValue<Drawable> fragmentDrawable(ContextProvider $this$fragmentDrawable) {
        Intrinsics.checkNotNullParameter($this$fragmentDrawable, "<this>");
        return lazyDrawable($this$fragmentDrawable.requireContext());
    }

    /**
     * Unlike the other context factories this one is public. Each lookup pairs the Context's
     * current Resources with the id in a new PluralString.
     */
    public static final LazyValue<PluralString> lazyResources(final Context $this$lazyResources) {
        Intrinsics.checkNotNullParameter($this$lazyResources, "<this>");
        return new LazyValue<>(new Function1<Integer, PluralString>() {
            @Override
            public PluralString invoke(Integer id) {
                Resources resources = $this$lazyResources.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                return new PluralString(resources, id);
            }
        });
    }

    /**
     * Fragment variant of the plural wrapper, bound to the context present when it is called.
     */
    public static final LazyValue<PluralString> fragmentResources(ContextProvider $this$fragmentResources) {
        Intrinsics.checkNotNullParameter($this$fragmentResources, "<this>");
        return lazyResources($this$fragmentResources.requireContext());
    }

    /**
     * String counterpart of applicationColor, bound to the application context.
     */
    public static final LazyValue<String> applicationString() {
        Context applicationContext =
            BaseApplication.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(
            applicationContext, "BaseApplication.instance.applicationContext");
        return lazyString(applicationContext);
    }

    /**
     * Context.getString throws Resources.NotFoundException for an id with no string resource.
     */
    private static final LazyValue<String> lazyString(final Context $this$lazyString) {
        return new LazyValue<>(new Function1<Integer, String>() {
            @Override
            public String invoke(Integer id) {
                return $this$lazyString.getString(id);
            }
        });
    }

    public static final LazyValue<String> fragmentString(ContextProvider $this$fragmentString) {
        Intrinsics.checkNotNullParameter($this$fragmentString, "<this>");
        return lazyString($this$fragmentString.requireContext());
    }

    /**
     * True only when the check returns PERMISSION_GRANTED; every other result gives false.
     */
    public static final boolean hasPermission(Context $this$hasPermission, String permission) {
        Intrinsics.checkNotNullParameter($this$hasPermission, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        return ContextCompat.checkSelfPermission($this$hasPermission, permission)
               == PackageManager.PERMISSION_GRANTED;
    }
}
