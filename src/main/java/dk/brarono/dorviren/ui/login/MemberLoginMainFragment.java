/*
 * Login screen in two steps. The button sends the typed username and password to the login view
 * model. A successful login stores the session through SessionManager and asks the user view model
 * for the user. Only when the user has loaded is it stored, the main screen opened and this
 * activity finished. Brand images, the domain label and the terms and forgot-password links all
 * come from AppPreferences and its configuration. An error from either step hides the loader and
 * shows a server-error snackbar.
 */
package dk.brarono.dorviren.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.branding.images.ConfigKey;

import com.bumptech.glide.Glide;
import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.LoginParameter;
import dk.dorviren.entities.MemberLoginResponse;
import dk.dorviren.entities.User;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.activities.main.WebViewActivity;
import dk.brarono.dorviren.binding.LoginFormBinding;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.centers.CentersActivity;
import dk.brarono.dorviren.ui.login.domain.ChangeDomainFragment;
import dk.brarono.dorviren.ui.login.forgotpassword.ForgotPasswordFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.LoginViewModel;
import dk.brarono.dorviren.viewmodel.UserViewModel;

/**
 * The login form. A successful login starts the session, loads the user and then opens the main
 * screen. Its links open the password reset, the domain change and the configured web pages.
 */
public final class MemberLoginMainFragment extends NavFragment {
    // The binding's names differ from the layout ids: passwordInput is edit_username, input is
    // edit_password, title is btn_login, logo is loader (see LoginFormBinding).
    private LoginFormBinding binding;
    private LoginViewModel loginViewModel;
    private UserViewModel userViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to this fragment, so their results belong to this login
        // screen only.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loginViewModel.getLoginResult().observe(getViewLifecycleOwner(), this::onLoginResult);
        userViewModel.getUser().observe(getViewLifecycleOwner(), this::onUserResult);
        // An image with no configured URL is left as the layout drew it.
        loadBrandImage(ConfigKey.IMAGE_BACKGROUND, binding.background);
        loadBrandImage(ConfigKey.WHITE_CUSTOMER_LOGO, binding.menuIcon);
        binding.subtitle.setText(AppPreferences.getInstance().getDomain());
        // The `title` binding is the login button; `passwordInput` holds the username and `input`
        // holds the password.
        binding.title.setOnClickListener(v -> loginViewModel.login(new LoginParameter(username(), String.valueOf(binding.input.getText()))));
        binding.footer.setOnClickListener(v -> openForgotPassword());
        // The container opens the domain change; the subtitle above shows the current domain.
        binding.container.setOnClickListener(v -> notifyFragment(new ChangeDomainFragment()));
        // Logged out, the clubs screen lists every club (CenterListViewModel's logged-out branch).
        view.findViewById(R.id.clubs).setOnClickListener(v -> startActivity(new Intent(requireContext(), CentersActivity.class)));
        // With no configuration the URL is null, which hides the link.
        String termsUrl = configuration() == null ? null : configuration().getTermAndConditionsUrl();
        binding.hint.setVisibility(TextUtils.isEmpty(termsUrl) ? View.GONE : View.VISIBLE);
        // The URL is the one read when the view was created.
        binding.hint.setOnClickListener(v -> startActivity(WebViewActivity.factory.createIntent(requireContext(), termsUrl)
                .putExtra("EXTRA_TITLE", getString(R.string.label_not_member))));
    }

    private String username() {
        return String.valueOf(binding.passwordInput.getText());
    }

    private Configuration configuration() {
        return AppPreferences.getInstance().getConfiguration();
    }

    private void loadBrandImage(ConfigKey key, ImageView target) {
        String url = AppPreferences.getInstance().getBrandImage(key, requireContext());
        if (url != null) {
            Glide.with(this).load(url).into(target);
        }
    }

    /**
     * A configured forgot-password page opens in the web view; otherwise the in-app reset form.
     */
    private void openForgotPassword() {
        // A null configuration or an empty URL both fall back to the in-app reset form.
        String url = configuration() == null ? null : configuration().getForgotPasswordUrl();
        if (TextUtils.isEmpty(url)) {
            notifyFragment(new ForgotPasswordFragment());
        } else {
            startActivity(WebViewActivity.factory.createIntent(requireContext(), url));
        }
    }

    private void onLoginResult(Resource<MemberLoginResponse> resource) {
        switch (resource.getStatus()) {
            case LOADING:
                showLoading(true);
                break;
            case SUCCESS:
                // The username is read from the field again at this point; the request's copy is
                // not used.
                SessionManager.login(resource.getData(), username());
                // The loader stays visible because the main screen opens only after the user
                // result arrives.
                userViewModel.loadUser(true);
                break;
            case ERROR:
                showError(resource);
                break;
        }
    }

    private void onUserResult(Resource<User> resource) {
        switch (resource.getStatus()) {
            case SUCCESS:
                SessionManager.setUser(resource.getData());
                startActivity(MemberMainActivity.newIntent(requireContext()));
                // Finishing the login activity means back does not return to this form.
                requireActivity().finish();
                break;
            case ERROR:
                showError(resource);
                break;
            // LOADING needs nothing here, since the loader is still showing from the login step.
            default:
                break;
        }
    }

    private void showError(Resource<?> resource) {
        // Hides the loader and brings back the button, so the user can try again.
        showLoading(false);
        // Mask 8 sets bit 3, so the fourth parameter, passed here as null, takes its Kotlin
        // default value.
        SnackbarHelper.showServerError$default(SnackbarHelper.instance, requireContext(), binding.getRoot(), resource.getError(), null, 8, null);
    }

    private void showLoading(boolean loading) {
        binding.logo.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the button's space, so the layout does not shift while loading.
        binding.title.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public Toolbar toolbar() {
        // The login screen has no toolbar.
        return null;
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return AnalyticsScreen.LOGIN;
    }
}
