/*
 * Gives typed access to a search time selector, which has a from field, a to field and five
 * time-of-day choices: morning, noon, afternoon, evening and all day. Each choice is a tinted
 * frame with its own text view. Subclasses pass the fourteen views to the constructor, which
 * stores each one in a matching public field. The static inflate method builds the
 * view_search_time_selector layout detached from any parent and returns it as this type.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedFrameLayout;

abstract public class BaseTimeSelectorBinding extends ViewDataBinding {
    @NonNull
    public final TintedFrameLayout afternoonLayout;
    @NonNull
    public final TintedFrameLayout alldayLayout;
    @NonNull
    public final TintedFrameLayout eveningLayout;
    @NonNull
    public final TintedFrameLayout fromLayout;
    @NonNull
    public final TextView fromText;
    @NonNull
    public final TintedFrameLayout morningLayout;
    @NonNull
    public final TintedFrameLayout noonLayout;
    @NonNull
    public final TintedFrameLayout toLayout;
    @NonNull
    public final TextView toText;
    @NonNull
    public final TextView afternoonText;
    @NonNull
    public final TextView alldayText;
    @NonNull
    public final TextView eveningText;
    @NonNull
    public final TextView morningText;
    @NonNull
    public final TextView noonText;
    /**
     * Every parameter is a TextView or a TintedFrameLayout. A subclass that swaps two views of the
     * same type still compiles and casts without error, and the field then points at the wrong
     * view.
     */
    protected BaseTimeSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintedFrameLayout afternoonLayout
        , TintedFrameLayout alldayLayout
        , TintedFrameLayout eveningLayout
        , TintedFrameLayout fromLayout
        , TextView fromText
        , TintedFrameLayout morningLayout
        , TintedFrameLayout noonLayout
        , TintedFrameLayout toLayout
        , TextView toText
        , TextView afternoonText
        , TextView alldayText
        , TextView eveningText
        , TextView morningText
        , TextView noonText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.afternoonLayout = afternoonLayout;
        this.alldayLayout = alldayLayout;
        this.eveningLayout = eveningLayout;
        this.fromLayout = fromLayout;
        this.fromText = fromText;
        this.morningLayout = morningLayout;
        this.noonLayout = noonLayout;
        this.toLayout = toLayout;
        this.toText = toText;
        this.afternoonText = afternoonText;
        this.alldayText = alldayText;
        this.eveningText = eveningText;
        this.morningText = morningText;
        this.noonText = noonText;
    }

    @NonNull
    public static BaseTimeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component, which stays null unless one was installed
        // app-wide.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseTimeSelectorBinding inflateInternal(@NonNull LayoutInflater inflater,
            Object bindingComponent) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller must add it to a view hierarchy itself.
        return (BaseTimeSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_search_time_selector, null, false, bindingComponent);
    }

}
