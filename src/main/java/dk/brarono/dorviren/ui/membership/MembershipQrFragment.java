/*
 * Shows the member check-in QR screen. When the view is created it fills in user info and
 * subscribes to three view-model streams. On start it raises brightness and asks remote config
 * whether debt should hide the QR. If that flag is on, the account overview is loaded, and the
 * result decides between a non-check-in QR with a warning and starting scanning; if it is off,
 * scanning starts directly. Each scan signal redraws the QR from the user id, the offset-adjusted
 * time and a hash. Views come through a per-fragment cache that is cleared when the view is
 * destroyed, and on stop scanning halts and brightness is restored.
 */
package dk.brarono.dorviren.ui.membership;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.WriterException;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.Account;
import dk.dorviren.entities.AccountOverview;
import dk.dorviren.entities.Balance;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BarcodeEncoder;
import dk.brarono.dorviren.ui2.BooleanCallback;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.RemoteConfigUtil;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.AccountViewModel;
import dk.brarono.dorviren.ui.NavFragment;

import app.branding.images.ConfigKey;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MembershipQrFragment extends NavFragment {
    public static final Companion Companion = new Companion();
    /**
     * Window brightness captured before the first override and written back in onStop; 0 means
     * nothing has been captured yet.
     */
    private float savedBrightness;
    private final AnalyticsScreen analyticsScreen = AnalyticsScreen.MEMBER_QR;
    /**
     * Created on first access; false makes ViewModelInitializer scope the view model to this
     * fragment rather than to its activity.
     */
    private final Lazy<AccountViewModel> viewModel$delegate =
            LazyKt.lazy(new ViewModelInitializer(false, this));
    /**
     * Milliseconds added to the device clock when stamping the QR, read from preferences once per
     * fragment instance.
     */
    private final Lazy<Long> timestampOffset$delegate =
            LazyKt.lazy(CheckinOffsetInitializer.INSTANCE);
    private final Lazy<Float> qrCodeSize$delegate;
    /**
     * Maps a view id to the view found under the current root; filled by findViewCached and
     * emptied in onDestroyView so views from an old hierarchy are not returned.
     */
    public Map<Integer, View> viewCache;

    public MembershipQrFragment() {
        // Lazy because getResources() needs an attached fragment, and the constructor runs before
        // attachment.
        qrCodeSize$delegate = LazyKt.lazy(() -> getResources().getDimension(R.dimen.qr_code_size));
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Static accessor used by the anonymous BooleanCallback in checkSubscription to reach the view
     * model.
     */
    public static final AccountViewModel viewModelOf(MembershipQrFragment $this) {
        return $this.getViewModel();
    }

    private final void setScreenBrightness(float value) {
        WindowManager.LayoutParams attr = requireActivity().getWindow().getAttributes();
        // The original brightness is remembered once so it can be restored in onStop()
        if (savedBrightness == 0F) {
            // If the window had no override, the framework's no-override value is saved, so
            // restoring it hands brightness back to the system setting.
            savedBrightness = attr.screenBrightness;
        }
        attr.screenBrightness = value;
        requireActivity().getWindow().setAttributes(attr);
    }

    /**
     * Builds the payload "<userId>-<millis>", where millis is device time plus the server offset,
     * then appends an md5 hex of that text plus a fixed suffix; user 42 at 1000 ms with offset 50
     * gives the time part "42-1050". When successfulCheckin is false a fixed message replaces the
     * payload, and the flag also goes to the encoder. Returns null if encoding fails.
     */
    private final Bitmap createQrBitmap(boolean successfulCheckin) {
        Calendar calendar = Calendar.getInstance();
        User user = SessionManager.INSTANCE.getUser();
        Bitmap bmp = null;
        // A missing user makes the id part the text "null".
        String time = String.valueOf(user == null ? null : user.getId()) + "-"
                + (calendar.getTimeInMillis() + getTimestampOffset());
        String checkInString = "gymsys:checkin:"
                + time
                + "-"
                + getViewModel().md5Hex(time + "CHECKIN_SALT_PLACEHOLDER");
        if (!successfulCheckin) {
            checkInString = "debt overdue";
        }

        try {
            // Width and height both come from the qr_code_size dimension, truncated to whole
            // pixels.
            bmp = BarcodeEncoder.instance.encode(checkInString,
                    (int) getQrSize(),
                    (int) getQrSize(),
                    successfulCheckin
            );
        } catch (WriterException e) {
            // The snackbar needs the fragment's view; without one the failure is silent and null
            // is returned.
            View view = getView();
            if (view != null) {
                SnackbarHelper snackbar = SnackbarHelper.instance;
                Context context = requireContext();
                // The last two parameters fall back to the helper's defaults
                SnackbarHelper.showSnackbar$default(snackbar, context, view, null, 0, 12, null);
            }
        }
        return bmp;
    }

    private final float getQrSize() {
        return qrCodeSize$delegate.getValue();
    }

    private final AccountViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    private final long getTimestampOffset() {
        return timestampOffset$delegate.getValue();
    }

    /**
     * The account counts as overdue when any account's overdue debt amount is at least 1.0. A null
     * overview, a null or empty list, or a null overdue debt counts as not overdue. Overdue shows
     * the warning, a non-check-in QR and the invalid overlay; otherwise those are hidden and
     * scanning starts.
     */
    private final void showAccountState(AccountOverview account) {
        List<Account> accounts = account == null ? null : account.getAccounts();
        boolean overdue = false;
        if (accounts != null && !accounts.isEmpty()) {
            // The list is read again; it is non-null here because the check above passed.
            for (Account acc : Objects.requireNonNull(account == null ? null : account.getAccounts())) {
                Balance overdueDebt = acc.getOverdueDebt();
                if (overdueDebt == null) {
                    continue;
                }
                // A Balance whose amount is null throws here instead of being skipped.
                Float overDebtAmount = Objects.requireNonNull(overdueDebt == null
                        ? null
                        : overdueDebt.getAmount());
                // An amount of 0.5 leaves overdue false; the first amount of 1.0 or more ends the
                // loop.
                if (overDebtAmount >= 1.0F) {
                    overdue = true;
                    break;
                }
            }
        }
        if (overdue) {
            ((TextView) findViewCached(R.id.missing_subscription_tv)).setVisibility(
                    TextView.VISIBLE);
            ((ImageView) findViewCached(R.id.qr_code)).setImageBitmap(createQrBitmap(false));
            ((ImageView) findViewCached(R.id.qr_code_invalid)).setVisibility(TextView.VISIBLE);
        } else {
            ((TextView) findViewCached(R.id.missing_subscription_tv)).setVisibility(
                    TextView.GONE);
            ((ImageView) findViewCached(R.id.qr_code_invalid)).setVisibility(TextView.GONE);
            // Scanning starts only in the not-overdue branch.
            getViewModel().startScanning();
        }
    }

    /**
     * Asks remote config whether to hide the QR when in debt. When that is enabled it loads the
     * account overview, whose SUCCESS result reaches showAccountState. When disabled, the initial
     * call from a user update posts one scan signal, so the QR is drawn. Later calls from onStart
     * hide the warning and start scanning.
     */
    private final void checkSubscription(boolean isInitial) {
        RemoteConfigUtil.INSTANCE.isHideQrIfDebtEnabled(new BooleanCallback() {
            @Override public void onValueChanged(boolean enabled) {
                if (enabled) {
                    viewModelOf(MembershipQrFragment.this).loadAccountOverview();
                } else {
                    if (isInitial) {
                        viewModelOf(MembershipQrFragment.this).getScanSignal()
                                .setValue(Boolean.TRUE);
                    } else {
                        TextView missingTextView =
                                (TextView) findViewCached(R.id.missing_subscription_tv);
                        // The view may already be gone when the callback arrives, so the lookup
                        // can return null.
                        if (missingTextView != null) {
                            missingTextView.setVisibility(TextView.GONE);
                        }

                        viewModelOf(MembershipQrFragment.this).startScanning();
                    }
                }
            }
        });
    }

    /**
     * Stores the freshly loaded user in the session and refreshes the full name. It always
     * rechecks the subscription with isInitial true, even when userResult is null.
     */
    private final void onUserUpdated(Resource<User> userResult) {
        if (userResult != null) {
            timber.log.Timber.e("set AuthenticatedUser.user    userNull? " + (userResult.getData() == null));
            SessionManager.INSTANCE.restoreUser(userResult.getData());
            TextView userFullName = (TextView) findViewCached(R.id.user_fullname);
            User user = SessionManager.INSTANCE.getUser();
            userFullName.setText(user == null ? null : user.getFullName());
        }
        checkSubscription(true);
    }

    /**
     * Observers are bound to getViewLifecycleOwner, so they are removed with the view; this must
     * run after the view exists, which is why onViewCreated calls it.
     */
    private final void observeViewModel() {
        getViewModel().getAccountOverview()
                .observe(getViewLifecycleOwner(),  resource -> {
                    ResourceStatus i = resource.getStatus();
                    switch (i) {
                        case LOADING:
                            timber.log.Timber.d("Loading account info");
                            break;
                        case SUCCESS:
                            showAccountState(resource.getData());
                            break;
                        // On error the QR is not blocked: scanning starts and the warning is
                        // hidden.
                        case ERROR:
                            timber.log.Timber.d
                                    ("Error loading account info:  " + resource.getMessage());
                            getViewModel().startScanning();
                            ((TextView) (findViewCached(R.id
                                    .missing_subscription_tv))).setVisibility(TextView.GONE);
                    }
                });
        // Every emission, whatever its value, redraws a check-in QR with the current timestamp.
        getViewModel().getScanSignal().observe(getViewLifecycleOwner(), o -> {
                    ((ImageView) findViewCached(R.id.qr_code)).setImageBitmap(
                            createQrBitmap(true));
                });
        getViewModel().getUserResult().observe(getViewLifecycleOwner(), userResult -> {
            // Only SUCCESS results reach onUserUpdated; loading and error states are ignored here.
            if (userResult != null && userResult.getStatus() == ResourceStatus.SUCCESS) {
                onUserUpdated(userResult);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag. onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_membership_qr, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full brightness while the screen is started; onStop restores the saved value.
        setScreenBrightness(1.0F);
        // isInitial is false, so when hiding is disabled scanning starts rather than a single scan
        // signal being posted.
        checkSubscription(false);
    }

    @Override public void onStop() {
        super.onStop();
        getViewModel().stopScanning();
        // savedBrightness is not reset, so after a restart the value captured first is still the
        // one restored.
        setScreenBrightness(savedBrightness);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMenuIcon();
        Bundle arguments = getArguments();
        // Without arguments no title is set; with arguments but no ARG_TITLE, the membership
        // header string is used.
        if (arguments != null) {
            if (arguments.containsKey("ARG_TITLE")) {
                setToolbarTitle(arguments.getString("ARG_TITLE"));
            } else {
                setToolbarTitle(getString(R.string.header_membership));
            }
        }

        setupUserInfo();
        observeViewModel();
        ImageView imageView = (ImageView) findViewCached(R.id.image_logo);
        // The show_qr_logo resource boolean decides whether the logo is visible; setupUserInfo may
        // already have replaced the logo image.
        boolean showLogo = (Boolean) LazyResources.fragmentBoolean(this)
                .get(R.bool.show_qr_logo);
        imageView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
    }

    @Override public AnalyticsScreen analyticsType() {
        return analyticsScreen;
    }

    @Override public Toolbar toolbar() {
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache makes the next view hierarchy be looked up afresh.
        clearViewCache();
    }

    /**
     * The username is uppercased with Locale.ROOT, so the casing does not depend on the device
     * locale. The background and logo images are loaded through Glide only when preferences return
     * a value for their key; otherwise the layout defaults stay.
     */
    private final void setupUserInfo() {
        User user = SessionManager.INSTANCE.getUser();
        TextView userName = (TextView) findViewCached(R.id.user_username);
        String authenticatedUsername =
                AppPreferences.companion.getInstance().getAuthenticatedUsername();
        userName.setText
                (authenticatedUsername == null ? null :  authenticatedUsername.toUpperCase(Locale.ROOT));
        TextView fullUserName = (TextView) findViewCached(R.id.user_fullname);
        fullUserName.setText(user == null ? null : user.getFullName());
        String brandImage = AppPreferences.companion.getInstance().getBrandImage
                (ConfigKey.QR_CODE_BACKGROUND_IMAGE, getContext());
        if (brandImage != null) {
            Context context = getContext();
            // getContext() is null when the fragment is detached; this turns that case into an
            // immediate exception.
            Objects.requireNonNull(context);
            Glide.with(context)
                    .load(brandImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) findViewCached(R.id.qr_background));
        }

        ImageView refreshImage = (ImageView) findViewCached(R.id.refresh_image);
        // Refresh stops scanning, forces a user reload whose SUCCESS result goes to onUserUpdated,
        // and restarts scanning at an interval.
        refreshImage.setOnClickListener(v -> {
            getViewModel().stopScanning();
            getViewModel().loadUser(true);
            getViewModel().startScanAtInterval();
        });
        brandImage = AppPreferences.companion.getInstance().getBrandImage(ConfigKey.WHITE_CUSTOMER_LOGO,
                getContext());
        if (brandImage != null) {
            Context context = getContext();
            Objects.requireNonNull(context);
            Glide.with(context)
                    .load(brandImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) findViewCached(R.id.image_logo));
        }

    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The title is stored under ARG_TITLE and read back in onViewCreated.
         */
        public final MembershipQrFragment newInstance(String title) {
            MembershipQrFragment fragment = new MembershipQrFragment();
            Bundle args = new Bundle();
            args.putString("ARG_TITLE", title);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or looks it up under the current root and caches a hit. Misses are
     * not cached, so a later call tries again. Returns null when there is no root or the id is
     * absent.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
