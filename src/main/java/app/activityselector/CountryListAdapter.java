/*
 * Lists available countries with a checkbox each and marks the one equal to the current selection.
 * onBindViewHolder compares each country with selectedCountry through Intrinsics.areEqual, which
 * uses equals, and passes the result to the holder. The holder sets the checkbox, the selected
 * flags and the tints from that result. A tap on a row or its checkbox only forwards the country
 * to CountrySelectListener.onCountrySelected. The adapter does not change selectedCountry itself;
 * it is updated through setSelectedCountry.
 */
package app.activityselector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.AvailableCountry;
import dk.brarono.dorviren.activities.CountrySelectListener;
import dk.brarono.dorviren.binding.CountryItemBinding;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private final List<AvailableCountry> countries;
    /**
     * The one highlighted country; non-null, as both the constructor and the setter check.
     */
    private AvailableCountry selectedCountry;
    private final Context context;
    private final CountrySelectListener listener;

    public CountryListAdapter(List<AvailableCountry> list, AvailableCountry availableCountry, Context context, CountrySelectListener countrySelectListener) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(availableCountry, "selectedCountry");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(countrySelectListener, "listener");
        this.countries = list;
        this.selectedCountry = availableCountry;
        this.context = context;
        this.listener = countrySelectListener;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
        Intrinsics.checkNotNullParameter(countryViewHolder, "holder");
        CountryViewHolder countryViewHolder2 = countryViewHolder;
        countryViewHolder.bindName(this.countries.get(i).getName());
        // Selection is decided on each bind by equality with selectedCountry, so only rows equal
        // to it show as checked.
        countryViewHolder2.bind(this.countries.get(i), Intrinsics.areEqual(this.selectedCountry, this.countries.get(i)), this.context, this.listener);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewGroup viewGroup2 = viewGroup;
        LayoutInflater from = LayoutInflater.from(viewGroup2.getContext());
        CountryItemBinding inflate = CountryItemBinding.inflate(from, viewGroup2, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        return new CountryViewHolder(inflate);
    }

    /**
     * Changes which country counts as selected for later binds only. Rows already on screen keep
     * their look until the adapter is told to rebind them.
     */
    public final void setSelectedCountry(AvailableCountry availableCountry) {
        Intrinsics.checkNotNullParameter(availableCountry, "<set-?>");
        this.selectedCountry = availableCountry;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        private final CountryItemBinding binding;

        public CountryViewHolder(CountryItemBinding countryItemBinding) {
            super(countryItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(countryItemBinding, "binding");
            this.binding = countryItemBinding;
        }

        private static final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        }

        /**
         * Forwards the tapped country to the listener. The two handlers below do the same for the
         * checkbox and the row.
         */
        private static final void handleRowClick(CountrySelectListener countrySelectListener, AvailableCountry availableCountry, View view) {
            Intrinsics.checkNotNullParameter(countrySelectListener, "$countryListener");
            Intrinsics.checkNotNullParameter(availableCountry, "$country");
            countrySelectListener.onCountrySelected(availableCountry);
        }

        private static final void handleCheckClick(CountrySelectListener countrySelectListener, AvailableCountry availableCountry, View view) {
            Intrinsics.checkNotNullParameter(countrySelectListener, "$countryListener");
            Intrinsics.checkNotNullParameter(availableCountry, "$country");
            countrySelectListener.onCountrySelected(availableCountry);
        }

        private static final void handleRowSelect(CountrySelectListener countrySelectListener, AvailableCountry availableCountry, View view) {
            Intrinsics.checkNotNullParameter(countrySelectListener, "$countryListener");
            Intrinsics.checkNotNullParameter(availableCountry, "$country");
            countrySelectListener.onCountrySelected(availableCountry);
        }

        public final void bindName(String str) {
        }

        /**
         * z tells whether this country is the selected one. Unselected rows get the plain list
         * background. The brand colors for the checkbox and the divider are read from preferences
         * on every bind.
         */
        public final void bind(AvailableCountry availableCountry, boolean z, Context context, CountrySelectListener countrySelectListener) {
            Intrinsics.checkNotNullParameter(availableCountry, "country");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(countrySelectListener, "countryListener");
            if (!z) {
                this.binding.countryRow.setBackgroundColor(context.getColor(R.color.list_item_background));
            }
            this.binding.countryRow.setSelected(z);
            CheckBox checkBox = this.binding.countryCheckBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "binding.selectedCheckbox");
            applyCheckBoxTint(checkBox, AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context), AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
            FrameLayout frameLayout = this.binding.selectionFrame;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.flDividerItemCountry");
            applyDividerTint(frameLayout, AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context), context.getResources().getColor(R.color.backgroundDarker, null));
            this.binding.countryName.setText(availableCountry.getName());
            this.binding.getRoot().setOnClickListener(view -> handleRowClick(countrySelectListener, availableCountry, view));
            // The checkbox forwards its tap to the listener as well.
            this.binding.countryCheckBox.setOnClickListener(view -> handleCheckClick(countrySelectListener, availableCountry, view));
            // The checked state is set before this bind attaches its checked-change listener.
            this.binding.countryCheckBox.setChecked(z);
            this.binding.getRoot().setSelected(z);
            this.binding.countryCheckBox.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(button, checked));
            this.binding.getRoot().setOnClickListener(view -> handleRowSelect(countrySelectListener, availableCountry, view));
        }

        /**
         * Builds a background whose fill follows the selected state: i when selected, i2
         * otherwise. The caller passes the secondary brand color as i and the darker background
         * color as i2.
         */
        private final void applyDividerTint(FrameLayout frameLayout, int i, int i2) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}}, new int[]{i, i2}));
            frameLayout.setBackground(gradientDrawable);
        }

        /**
         * Tint list for the checkbox button: the first color when checked, the second when
         * selected. A state list is matched from top to bottom, so checked wins when both states
         * apply.
         */
        private final void applyCheckBoxTint(CheckBox checkBox, int i, int i2) {
            CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}}, new int[]{i, i2}));
        }
    }
}
