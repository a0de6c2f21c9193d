/*
 * Backs a clip card detail list that loadClipCard rebuilds. It starts with a TextLines row holding
 * a describe() label and the usage text. When the card has history, one ClipCardUsageViewModel per
 * usage follows, then the expiry text as a String row. itemBinding chooses the layout by item
 * class, so String rows use the footer layout, usages the history layout and TextLines the
 * header-strings layout. headerVisible is set to the opposite of hasHistory, and footer always
 * receives the expiry text.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.subscription.ClipCard;
import dk.dorviren.entities.subscription.ClipCardUsage;
import dk.brarono.dorviren.ui.clipcard.ClipCardHistory;
import dk.brarono.dorviren.ui.clipcard.ClipCardLabels;
import dk.brarono.dorviren.ui.clipcard.ClipCardUsageViewModel;
import dk.brarono.dorviren.ui.clipcard.TextLines;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.n.ui.StringExtensionsKt;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import java.util.Collection;

import kotlin.jvm.internal.StringCompanionObject;

public final class ClipCardDetailViewModel extends BaseListViewModel<Object> {
    private final ItemBinding<Object> itemBinding = ItemBinding.of(new OnItemBindClass<Object>()
            .map(String.class, 3, R.layout.item_bind_footer)
            .map(ClipCardUsageViewModel.class, 4, R.layout.item_bind_clipcard_history)
            .map(TextLines.class, 4, R.layout.item_bind_header_strings)
    );
    private final ObservableArrayList<Object> items = new ObservableArrayList<>();
    private final TextLines header;
    private final ObservableField<String> footer;
    private final ObservableBoolean headerVisible;

    public ClipCardDetailViewModel() {
        String[] stringArray = new String[1];
        // The header holds only the no-clips-used label, fetched through LazyResources with this
        // view model and cast to String.
        Object objectOfType = LazyResources.fragmentString(this).get(R.string.title_label_no_clips_used);
        stringArray[0] = (String) objectOfType;
        this.header = new TextLines(stringArray);
        this.footer = new ObservableField<>();
        this.headerVisible = new ObservableBoolean();
    }

    @Override
    public ItemBinding<Object> getItemBinding() {
        return this.itemBinding;
    }


    @Override
    public ObservableArrayList<Object> getItems() {
        return this.items;
    }

    public final TextLines getHeader() {
        return this.header;
    }

    public final ObservableField<String> getFooter() {
        return this.footer;
    }

    public final void loadClipCard(ClipCard clipCard) {
        // Clearing first makes each call replace the list rather than append to it.
        getItems().clear();
        ClipCardHistory history = new ClipCardHistory(clipCard);
        ClipCardLabels labels = new ClipCardLabels(clipCard);
        getItems().add(new TextLines(StringExtensionsKt.describe(StringCompanionObject.INSTANCE), labels.getUsageText()));
        this.headerVisible.set(!history.hasHistory());
        if (history.hasHistory()) {
            Iterable<ClipCardUsage> usages = clipCard.getUsages();
            // A null usages list adds no rows, but the expiry text row is still appended after
            // this check.
            if (usages != null) {
                Collection<Object> destination = getItems();
                for (ClipCardUsage usage : usages) {
                    destination.add(new ClipCardUsageViewModel(usage));
                }
            }
            getItems().add(labels.getExpiryText());
        }
        this.footer.set(labels.getExpiryText());
    }
}
