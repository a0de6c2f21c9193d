/*
 * Fills a settings row binding from a UserField: title and value text always, and for editable
 * fields a selectable background, a visible icon and a click handler that passes the field to an
 * optional FieldClickListener. The single shared INSTANCE holds no state.
 */
package dk.brarono.dorviren.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.UserField;
import dk.brarono.dorviren.binding.BaseUserFieldBinding;
import dk.brarono.dorviren.ui2.BuildInfo;

public final class FieldRenderer {
    public static final FieldRenderer INSTANCE = new FieldRenderer();

    private FieldRenderer() {
    }

    /**
     * Reads one theme attribute into a drawable; the TypedArray must be recycled after use, so the
     * drawable is taken out first.
     */
    private final Drawable resolveAttrDrawable(Context context, int attrRes) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrRes});

        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    public final void bind(
            BaseUserFieldBinding fieldBinding,
            UserField field,
            FieldClickListener listener
    ) {
        TextView titleView = fieldBinding.title;
        if (titleView != null) {
            titleView.setText(field.getTitle());
        }

        TextView valueView = fieldBinding.value;
        if (valueView != null) {
            valueView.setText(field.getValue());
        }

        // Non-editable fields leave the row's background, clickability, icon and click listener as
        // they were.
        if (field.isEditable()) {
            if (BuildInfo.instance.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                fieldBinding.getRoot().setBackground(resolveAttrDrawable(fieldBinding.getRoot().getContext(), R.attr.selectableItemBackground));
            }
            fieldBinding.getRoot().setClickable(true);
            fieldBinding.icon.setVisibility(View.VISIBLE);

            fieldBinding.getRoot().setOnClickListener(v -> {
                timber.log.Timber.e("fieldITem clicked");
                // With no listener a click is only logged.
                if (listener != null) {
                    listener.onFieldClick(field);
                }
            });
        }
    }

    public interface FieldClickListener {
        void onFieldClick(UserField field);
    }
}
