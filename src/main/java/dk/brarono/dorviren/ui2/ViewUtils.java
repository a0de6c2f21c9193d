/*
 * Static helpers for Android views: tinting a TextView's compound drawables, loading a member
 * picture, and switching selected and visible state. Tinting is deferred with post, so it runs on
 * the view's UI thread after the current work is done.
 */
package dk.brarono.dorviren.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {

    public static final void tintCompoundDrawables(TextView textView, final int color) {
        Intrinsics.checkNotNullParameter(textView, "view");
        // Posting defers the tint until the view processes its message queue, so drawables set
        // earlier in the same pass are included.
        textView.post(() -> tintDrawableAt(textView, color));
    }

    private static final void tintDrawableAt(TextView view, int color) {
        Intrinsics.checkNotNullParameter(view, "$view");
        // The indices 0 to 3 are the start, top, end and bottom drawables, in that order. Null
        // slots are skipped.
        int length = view.getCompoundDrawables().length;
        for (int i = 0; i < length; i++) {
            Drawable drawable = view.getCompoundDrawables()[i];
            if (drawable != null) {
                Drawable wrap = DrawableCompat.wrap(drawable);
                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other views that share the same drawable resource.
                DrawableCompat.setTint(wrap.mutate(), color);
                // The drawables are read again after each replacement so that slots tinted in
                // earlier iterations are kept. setCompoundDrawables reuses each drawable's
                // existing bounds.
                Drawable[] current = view.getCompoundDrawables();
                if (i == 0) {
                    view.setCompoundDrawables(wrap, current[1], current[2], current[3]);
                } else if (i == 1) {
                    view.setCompoundDrawables(current[0], wrap, current[2], current[3]);
                } else if (i == 2) {
                    view.setCompoundDrawables(current[0], current[1], wrap, current[3]);
                } else if (i == 3) {
                    view.setCompoundDrawables(current[0], current[1], current[2], wrap);
                }
            }
        }
    }


    public static final void loadImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "view");
        // The picture is loaded with the session's auth header and whatever configuration
        // SessionPrefs holds when this is called.
        MemberPictureLoader.instance.loadMemberPicture(imageView, url, SessionManager.getAuthHeader(), SessionPrefs.instance.getConfiguration());
    }

    public static final void setSelectedState(View view, boolean selected) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setSelected(selected);
    }

    public static final void setVisibleState(View view, boolean visible) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Hiding uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


}
