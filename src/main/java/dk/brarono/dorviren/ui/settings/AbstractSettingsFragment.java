/*
 * Builds a settings screen from the session user: user fields, subscriptions with their addons,
 * and clip cards. Subclasses supply the containers, the version label and two layout flags.
 * onViewCreated draws fields and subscriptions from SessionManager, starts observing the clip card
 * list and asks the view model to load it. Each successful load writes the cards back into the
 * session user before the clip card section is redrawn. Field clicks, clip card clicks and
 * confirmed logout each leave the screen through notifyFragment or navigateTo. Both view models
 * are scoped to the activity, so other fragments of the same activity get the same instances.
 */
package dk.brarono.dorviren.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviren.firebase.AnalyticsTracker;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.User;
import dk.dorviren.entities.UserField;
import dk.dorviren.entities.subscription.ClipCard;
import dk.dorviren.entities.subscription.MySubscription;
import dk.dorviren.entities.subscription.SubscriptionAddon;
import dk.brarono.dorviren.binding.AddonItemBinding;
import dk.brarono.dorviren.binding.BaseUserFieldBinding;
import dk.brarono.dorviren.binding.ItemClipCardBinding;
import dk.brarono.dorviren.binding.SubscriptionItemBinding;
import dk.brarono.dorviren.dialog.AlertDialogHelper;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.clipcard.ClipCardFragment;
import dk.brarono.dorviren.ui.clipcard.ClipCardViewModel;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BuildInfo;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.ClipCardListViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Acts as the click listener handed to FieldRenderer.bind for every user field row, so row clicks
 * arrive in onFieldClick.
 */
public abstract class AbstractSettingsFragment extends NavFragment implements FieldRenderer.FieldClickListener {

    /**
     * Both delegates are built with true, so on first access they resolve activity-scoped view
     * models through requireActivity; touching them before the fragment is attached throws.
     */
    private final Lazy clipCardViewModel$delegate = LazyKt.lazy(new ClipCardViewModelProvider(true, AbstractSettingsFragment.this));
    private final Lazy userViewModel$delegate = LazyKt.lazy(new UserViewModelProvider(true, AbstractSettingsFragment.this));
    /**
     * Emptied in onDestroyView through clearViewCache, so no entry outlives the view hierarchy it
     * came from.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    /**
     * Inflates one row per card and appends it to the clip card container, so the caller must
     * clear the container first or rows accumulate. The subtitle reads expired when isFinished is
     * true and valid otherwise.
     */
    private final void addClipCard(final ClipCard clipCard) {
        final ItemClipCardBinding binding = ItemClipCardBinding.inflate(getLayoutInflater());
        binding.title.setText(clipCard.getName());
        if (clipCard.isFinished()) {
            binding.subtitle.setText(getString(R.string.label_text_expired));
        } else {
            binding.subtitle.setText(getString(R.string.label_text_valid));
        }
        binding.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AbstractSettingsFragment.onClipCardClicked(AbstractSettingsFragment.this, clipCard, view);
            }
        });
        getClipCardContainer().addView(binding.getRoot());
    }

    /**
     * The card is stored in the shared activity-scoped view model before the new fragment is
     * requested, so it is already set by the time that fragment is shown.
     */
    private static final void onClipCardClicked(AbstractSettingsFragment abstractSettingsFragment, ClipCard clipCard, View view) {
        abstractSettingsFragment.getClipCardViewModel().setClipCard(clipCard);
        abstractSettingsFragment.notifyFragment(ClipCardFragment.Companion.newInstance());
    }

    /**
     * Appends one subscription row and then one row per addon to the same container, so each
     * subscription's addons sit directly under it. The start date uses DateFormat style 2, which
     * is MEDIUM, in the default locale.
     */
    private final void addSubscription(MySubscription mySubscription) {
        boolean w2;
        SubscriptionItemBinding binding = SubscriptionItemBinding.inflate(getLayoutInflater());
        String name = mySubscription.getName();
        binding.titleText.setText(name);
        Calendar startDate = mySubscription.getStartDate();
        String validFromText = getString(R.string.labelTitle_settings_subscriptionValidFrom_formatted, DateFormat.getDateInstance(2).format(startDate.getTime()));
        binding.statusText.setText(validFromText);
        boolean isCompactLayout = isCompactLayout();
        String str = null;
        // Compact layouts show the price in priceText and keep dateText invisible but still taking
        // space; the other layout hides mRoot entirely and puts the price into dateText instead.
        if (isCompactLayout) {
            binding.mRoot.setVisibility(View.VISIBLE);
            binding.dateText.setVisibility(View.INVISIBLE);
            binding.priceText.setVisibility(View.VISIBLE);
            binding.priceText.setText(mySubscription.getPriceFormatted());
            binding.dateText.setVisibility(View.INVISIBLE);
            // AXA subscriptions show no price where the subclass hides them
            if (hidesAxaSubscriptions()) {
                // A null name leaves str null, so the phrase check is skipped and the price stays
                // visible.
                if (name != null) {
                    Locale locale = Locale.ROOT;
                    // Lowercasing with Locale.ROOT turns the case-sensitive contains call into a
                    // case-insensitive match: any capitalisation of the phrase, even inside a
                    // longer name, hides the price.
                    String lowerCase = name.toLowerCase(locale);
                    str = lowerCase;
                }
                if (str != null) {
                    w2 = StringsKt.contains(str, "axa subscription", false);
                    if (w2) {
                        binding.priceText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            binding.mRoot.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(mySubscription.getPriceFormatted());
            // Same phrase match as the compact branch, but here it hides dateText, because that
            // view holds the price in this layout.
            if (hidesAxaSubscriptions() && name != null) {
                Locale locale2 = Locale.ROOT;
                String lowerCase2 = name.toLowerCase(locale2);
                if (StringsKt.contains(lowerCase2, "axa subscription", false)) {
                    binding.dateText.setVisibility(View.INVISIBLE);
                }
            }
        }
        getSubscriptionContainer().addView(binding.getRoot());
        // The addon list is used without a null check, so getAddons must return a list; an empty
        // list just adds no rows.
        List<SubscriptionAddon> addons = mySubscription.getAddons();
        for (SubscriptionAddon subscriptionAddon : addons) {
            AddonItemBinding binding2 = AddonItemBinding.inflate(getLayoutInflater());
            binding2.titleText.setText(subscriptionAddon.getName());
            binding2.priceText.setText(subscriptionAddon.getPriceFormatted());
            getSubscriptionContainer().addView(binding2.getRoot());
        }
    }

    /**
     * The title and the confirm label both use the log-out string; only confirming runs
     * onLogoutConfirmed.
     */
    private final void showLogoutDialog() {
        String title = getString(R.string.action_button_log_out);
        String string = getString(R.string.alertMessage_settings_logout);
        String string2 = getString(R.string.action_button_log_out);
        String string3 = getString(R.string.action_button_cancel);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i2) {
                AbstractSettingsFragment.onLogoutConfirmed(AbstractSettingsFragment.this, dialogInterface, i2);
            }
        };
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.INSTANCE;
        Context requireContext = requireContext();
        alertDialogHelper.show(requireContext, new AlertDialogHelper.DialogInfo(title, string, string2, string3, onClickListener, null, 32, null));
    }

    /**
     * Logs the analytics event and dismisses the dialog before handing the stored Firebase token
     * to the subclass's navigateTo, which decides where logout leads.
     */
    private static final void onLogoutConfirmed(AbstractSettingsFragment abstractSettingsFragment, DialogInterface dialogInterface, int i2) {
        AnalyticsTracker.INSTANCE.logEvent("logout", null);
        dialogInterface.dismiss();
        abstractSettingsFragment.navigateTo(AppPreferences.Companion.getInstance().getFirebaseToken());
    }

    /**
     * Builds a fixed list of seven fields from the user; only email and phone get explicit keys
     * here. Each field is matched by key against the user's editable fields. A match marks it
     * editable and copies its mandatory flag, and with duplicate keys the last match's flag wins.
     */
    private final void addUserFields(User user) {
        ArrayList<UserField> arrayList = new ArrayList<>();
        String string = getString(R.string.key_name);
        arrayList.add(new UserField(string, user.getFullName()));
        String string2 = getString(R.string.key_address);
        arrayList.add(new UserField(string2, user.getAddress()));
        String string3 = getString(R.string.key_zip);
        arrayList.add(new UserField(string3, user.getZipCode()));
        String string4 = getString(R.string.key_city);
        arrayList.add(new UserField(string4, user.getCity()));
        String string5 = getString(R.string.label_email);
        arrayList.add(new UserField("email", string5, user.getEmail()));
        String string6 = getString(R.string.label_phone);
        arrayList.add(new UserField("phone_number_mobile", string6, user.getFormattedPhoneNumberMobile()));
        String string7 = getString(R.string.member_id);
        arrayList.add(new UserField(string7, user.getId()));
        List<UserField> editableUserFields = user.getEditableUserFields();
        for (UserField userField : arrayList) {
            Iterator<UserField> it = editableUserFields.iterator();
            while (it.hasNext()) {
                UserField next = it.next();
                String key = userField.getKey();
                String key2 = next.getKey();
                // Null keys never match. contentEquals compares characters, so a field keyed email
                // matches an editable entry keyed email even when they are different String
                // objects.
                if (key != null && key2 != null && key.contentEquals(key2)) {
                    userField.setEditable(true);
                    userField.setMandatory(next.isMandatory());
                }
            }
            BaseUserFieldBinding binding = BaseUserFieldBinding.inflate(getLayoutInflater());
            FieldRenderer fieldRenderer = FieldRenderer.INSTANCE;
            // This fragment is passed as the listener, so a click reported by the row reaches
            // onFieldClick.
            fieldRenderer.bind(binding, userField, this);
            getUserFieldContainer().addView(binding.getRoot());
        }
        // The version label is filled only here, so it stays unset whenever refreshUi returns
        // early for a missing user.
        TextView versionText = getVersionText();
        BuildInfo buildInfo = BuildInfo.instance;
        Context requireContext = requireContext();
        versionText.setText(buildInfo.getVersionWithBuild(requireContext));
    }

    private final ClipCardViewModel getClipCardViewModel() {
        return (ClipCardViewModel) this.clipCardViewModel$delegate.getValue();
    }

    private final ClipCardListViewModel getUserViewModel() {
        return (ClipCardListViewModel) this.userViewModel$delegate.getValue();
    }

    private final void observeUserState() {
        // Tied to the view lifecycle owner, so results are delivered only while the fragment's
        // view exists.
        getUserViewModel().getClipCards().observe(getViewLifecycleOwner(), resource -> onClipCardsChanged(this, (Resource) resource));
    }

    /**
     * On SUCCESS the loaded cards replace the session user's cards and the section is redrawn;
     * with no user it hides. An error shows a snackbar only while the view exists and filterEnabled
     * is exactly true; null counts as false.
     */
    private static final void onClipCardsChanged(AbstractSettingsFragment abstractSettingsFragment, Resource resource) {
        ResourceStatus status = resource.getStatus();
        if (status == ResourceStatus.SUCCESS) {
            User user = SessionManager.INSTANCE.getUser();
            if (user != null) {
                user.setClipcards((List) resource.getData());
            }
            abstractSettingsFragment.updateClipCards();
        } else if (status == ResourceStatus.ERROR && abstractSettingsFragment.getView() != null && Boolean.TRUE.equals(abstractSettingsFragment.getUserViewModel().getFilterEnabled().getValue())) {
            SnackbarHelper snackbarHelper = SnackbarHelper.instance;
            Context requireContext = abstractSettingsFragment.requireContext();
            View view = abstractSettingsFragment.getView();
            SnackbarHelper.showServerError$default(snackbarHelper, requireContext, view, resource.getError(), null, 8, null);
        }
    }

    /**
     * A null user or a null or empty card list hides both the section and the container, leaving
     * any old rows in place but hidden. Otherwise the container is cleared and rebuilt, so
     * repeated loads do not duplicate rows.
     */
    private final void updateClipCards() {
        List<ClipCard> list;
        User user = SessionManager.INSTANCE.getUser();
        if (user == null) {
            list = null;
        } else {
            list = user.getClipcards();
        }
        boolean z = true;
        if (list != null && !list.isEmpty()) {
            z = false;
        }
        if (z) {
            getClipCardSection().setVisibility(View.GONE);
            getClipCardContainer().setVisibility(View.GONE);
            return;
        }
        getClipCardSection().setVisibility(View.VISIBLE);
        getClipCardContainer().setVisibility(View.VISIBLE);
        getClipCardContainer().removeAllViews();
        for (ClipCard clipCard : list) {
            addClipCard(clipCard);
        }
    }

    /**
     * Both containers are cleared before the user check. With no session user the field and
     * subscription areas stay empty and the subscription header keeps its previous visibility.
     * Clip cards are not touched here; only updateClipCards draws them.
     */
    public void refreshUi() {
        timber.log.Timber.d("setupUI()");
        getUserFieldContainer().removeAllViews();
        getSubscriptionContainer().removeAllViews();
        User user = SessionManager.INSTANCE.getUser();
        if (user == null) {
            return;
        }
        List<MySubscription> subscriptions = user.getSubscriptions();
        // Null and empty subscription lists are treated alike: the header and the container both
        // hide.
        if (subscriptions == null || subscriptions.isEmpty()) {
            getSubscriptionHeader().setVisibility(View.GONE);
            getSubscriptionContainer().setVisibility(View.GONE);
        } else {
            getSubscriptionHeader().setVisibility(View.VISIBLE);
            getSubscriptionContainer().setVisibility(View.VISIBLE);
            for (MySubscription mySubscription : subscriptions) {
                addSubscription(mySubscription);
            }
        }
        addUserFields(user);
    }

    @Override
    public void onFieldClick(UserField userField) {
        // The tapped UserField travels to the editor inside its arguments through the factory.
        notifyFragment(EditUserFieldFragment.factory.newInstance(userField));
    }

    /**
     * Called only from onLogoutConfirmed, with the Firebase token read from AppPreferences.
     */
    public abstract void navigateTo(String str);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.settings, menu);
        // The icon is set on the action_logout item, which must exist in R.menu.settings, because
        // findItem returns null for a missing id.
        Drawable drawable = (Drawable) LazyResources.fragmentDrawable(this).get(R.drawable.settings_logout_icon);
        menu.findItem(R.id.action_logout).setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Logout only opens the confirmation dialog; the return value is left to super for every
        // item, logout included.
        if (menuItem.getItemId() == R.id.action_logout) {
            showLogoutDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        timber.log.Timber.d("navFrag. onViewCreated()");
        showMenuIcon();
        // refreshUi runs before the observer and the load request, so fields and subscriptions
        // appear at once from the session user while clip cards wait for the load result.
        refreshUi();
        observeUserState();
        ClipCardListViewModel userViewModel = getUserViewModel();
        Context context = view.getContext();
        userViewModel.loadClipCards(context, true);
    }

    public abstract TextView getVersionText();

    /**
     * Clip card rows go into this container, and it is shown or hidden together with the clip card
     * section.
     */
    public abstract ViewGroup getClipCardContainer();

    public abstract ViewGroup getClipCardSection();

    public abstract ViewGroup getSubscriptionContainer();

    public abstract TextView getSubscriptionHeader();

    public abstract ViewGroup getUserFieldContainer();

    /**
     * When true, subscriptions whose lowercased name contains the phrase checked in
     * addSubscription show no price.
     */
    public abstract boolean hidesAxaSubscriptions();

    /**
     * Chooses which of the two row layouts addSubscription uses.
     */
    public abstract boolean isCompactLayout();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        this.views.clear();
    }
}
