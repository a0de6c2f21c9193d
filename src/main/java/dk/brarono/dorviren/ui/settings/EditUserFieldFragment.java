/*
 * Edits one user field passed in through the arguments and sends it to the user field view model
 * for saving. Factory.newInstance stores the field under ARG_FIELD, and onViewCreated reads it
 * back, prefills the input, wires the keyboard Done action and starts observing the update result.
 * The save menu item and Done both run saveField. The observer shows progress while loading,
 * writes a returned user into SessionManager and goes back on success, and shows a snackbar on
 * error. Views come from a cache that onDestroyView empties.
 */
package dk.brarono.dorviren.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.User;
import dk.dorviren.entities.UserField;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.KeyboardUtil;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.UserFieldViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class EditUserFieldFragment extends NavFragment {
    /**
     * Shared factory, used by AbstractSettingsFragment.onFieldClick to build this fragment with
     * its field argument.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Set in onViewCreated from the arguments and changed by saveField, which writes the typed
     * value into it before sending it.
     */
    private UserField field;
    private final AnalyticsScreen screen = AnalyticsScreen.EDIT_FIELD;
    /**
     * Activity-scoped through the provider's true flag, so other fragments of the same activity
     * share this view model.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new EditFieldViewModelProvider(true, EditUserFieldFragment.this));
    /**
     * Backs findCachedViewById and is emptied in onDestroyView, so cached views never outlive
     * their hierarchy.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    private final UserFieldViewModel getViewModel() {
        return (UserFieldViewModel) this.viewModel$delegate.getValue();
    }

    private final void observeViewModel(final View view) {
        getViewModel().getUpdateResult().observe(getViewLifecycleOwner(), resource -> onUpdateResult(this, view, (Resource) resource));
    }

    /**
     * Each branch sets the progress bar itself: LOADING shows it, and SUCCESS and ERROR hide it.
     * On success the session user is replaced only when the result carries data, but the screen
     * goes back either way. The error snackbar is anchored on the view passed when observing
     * began.
     */
    private static final void onUpdateResult(EditUserFieldFragment editUserFieldFragment, View view, Resource resource) {
        ResourceStatus status = resource.getStatus();
        switch (status) {
            case SUCCESS: {
                ((ProgressBar) editUserFieldFragment.findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                User data = (User) resource.getData();
                if (data != null) {
                    timber.log.Timber.e("set AuthenticatedUser.user    userNull? " + Boolean.FALSE);
                    SessionManager.INSTANCE.restoreUser(data);
                }
                editUserFieldFragment.goBack2();
                break;
            }
            case ERROR: {
                ((ProgressBar) editUserFieldFragment.findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                Context requireContext = editUserFieldFragment.requireContext();
                SnackbarHelper.showServerError$default(snackbarHelper, requireContext, view, resource.getError(), null, 8, null);
                break;
            }
            case LOADING:
                ((ProgressBar) editUserFieldFragment.findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A value is rejected only when the field is mandatory and the text is empty. A mandatory
     * field with empty input shows the error, while a single space or any non-mandatory field
     * passes. On success the error is cleared, the keyboard hidden and a one-element list sent to
     * updateUserFields; the outcome arrives through the observer.
     */
    private final void saveField() {
        Boolean bool;
        String valueOf = String.valueOf(((TextInputEditText) findCachedViewById(R.id.fieldTextInputEditText)).getText());
        UserField userField = this.field;
        if (userField == null) {
            bool = null;
        } else {
            bool = userField.isMandatory();
        }
        if (bool == null || !bool.booleanValue() || valueOf.length() != 0) {
            ((TextInputLayout) findCachedViewById(R.id.fieldTextInputLayout)).setErrorEnabled(false);
            UserField userField2 = this.field;
            if (userField2 != null) {
                userField2.setValue(valueOf);
                KeyboardUtil.INSTANCE.hideKeyboard(requireActivity());
                getViewModel().updateUserFields(CollectionsKt.listOf(userField2));
                return;
            }
            // With no field, nothing is sent and no error is shown.
            return;
        }
        ((TextInputLayout) findCachedViewById(R.id.fieldTextInputLayout)).setError(getString(R.string.error_message_mandatory_field));
        ((TextInputLayout) findCachedViewById(R.id.fieldTextInputLayout)).setErrorEnabled(true);
    }

    /**
     * Action id 6 is EditorInfo.IME_ACTION_DONE. Only that action saves and is reported as
     * handled, so other editor actions keep their default behavior.
     */
    private static final boolean onEditorAction(EditUserFieldFragment editUserFieldFragment, TextView textView, int i2, KeyEvent keyEvent) {
        boolean z = i2 == 6;
        if (z) {
            editUserFieldFragment.saveField();
        }
        return z;
    }

    public void clearViewCache() {
        this.views.clear();
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.screen;
    }

    @Override
    public Toolbar toolbar() {
        // Found through the cache, so this returns null before the view exists.
        return (Toolbar) findCachedViewById(R.id.toolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.edit_text, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        timber.log.Timber.d("navFrag. onCreateView()");
        return layoutInflater.inflate(R.layout.fragment_edit_user_field, viewGroup, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the save item is handled and consumed here; every other item goes to super.
        if (menuItem.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(menuItem);
        }
        saveField();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        showBackArrow();
        Bundle arguments = getArguments();
        UserField userField = null;
        // Without arguments or ARG_FIELD the method returns after showBackArrow, leaving no
        // observer, no prefill and no editor listener.
        if (arguments == null) {
            userField = null;
        } else {
            userField = (UserField) arguments.getParcelable("ARG_FIELD");
        }
        this.field = userField;
        if (userField == null) {
            return;
        }
        observeViewModel(view);
        UserField userField2 = this.field;
        String str = null;
        String title = userField2 == null ? null : userField2.getTitle();
        if (title != null) {
            setToolbarTitle(title);
            ((TextInputLayout) findCachedViewById(R.id.fieldTextInputLayout)).setHint(title);
        }
        UserField userField3 = this.field;
        if (userField3 != null) {
            str = userField3.getValue();
        }
        if (str != null) {
            ((TextInputEditText) findCachedViewById(R.id.fieldTextInputEditText)).setText(str);
            ((TextInputEditText) findCachedViewById(R.id.fieldTextInputEditText)).setSelection(str.length());
        }
        ((TextInputEditText) findCachedViewById(R.id.fieldTextInputEditText)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
                return EditUserFieldFragment.onEditorAction(EditUserFieldFragment.this, textView, i2, keyEvent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Looks a view up once and keeps it until the view is destroyed
    public View findCachedViewById(int id) {
        View view = this.views.get(id);
        if (view == null) {
            View view2 = getView();
            View findViewById = view2 == null ? null : view2.findViewById(id);
            // Misses are not stored, so a lookup before the view exists or for an absent id
            // returns null and is tried again next time. Callers cast and use the result directly.
            if (findViewById == null) {
                return null;
            }
            this.views.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the field under ARG_FIELD, the same key onViewCreated reads; changing one key
         * without the other leaves the editor without a field.
         */
        public final EditUserFieldFragment newInstance(UserField userField) {
            EditUserFieldFragment editUserFieldFragment = new EditUserFieldFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_FIELD", userField);
            editUserFieldFragment.setArguments(bundle);
            return editUserFieldFragment;
        }
    }
}
