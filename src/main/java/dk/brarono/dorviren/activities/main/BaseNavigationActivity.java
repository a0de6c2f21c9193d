/*
 * Hosts a stack of fragments inside one activity, driven by a FragNavController that pushes and
 * pops them in the view with id container. Subclasses supply the layout and the root fragment
 * list. onCreate only sets the layout, so a subclass must call initNavController before any
 * navigation, because getNavController throws while the controller is unset. A back press first
 * lets the current fragment consume it, then pops the stack, and finishes the activity at the
 * root. Fragments ask the host to show a new screen through onFragmentReady, which pushes onto the
 * current stack.
 */
package dk.brarono.dorviren.activities.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorviren.middlesex.R;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseNavigationActivity extends BaseTransitionActivity implements NavFragment.NavHost {
    /**
     * Stays null until initNavController runs. onBackPressed and onSaveInstanceState read the
     * field directly so they work before that point, while other callers go through
     * getNavController.
     */
    protected FragNavController navController;

    /**
     * A new screen slides in from the right and pushes the old one out to the left, and a pop
     * reverses both directions.
     */
    private final FragNavTransactionOptions createNavOptions() {
        FragNavTransactionOptions.Builder builder = FragNavTransactionOptions.Companion.newBuilder();
        builder.customAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        return builder.build();
    }

    public abstract List<? extends Fragment> getFragments();

    public abstract int getLayoutId();

    protected final FragNavController getNavController() {
        FragNavController navController = this.navController;
        if (navController != null) {
            return navController;
        }
        // Throws UninitializedPropertyAccessException naming navController, so the following throw
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    @Override
    public void onNavigateBack() {
        if (!getNavController().isRootFragment()) {
            // Pops one fragment with the default options; the root is never popped, so the stack
            // always keeps at least one fragment.
            FragNavController.popFragment$default(getNavController(), null, 1, null);
        }
    }

    @Override
    public void onBackPressed() {
        NavFragment navFragment;
        // With no controller there is no stack to pop, so back simply closes the activity.
        if (this.navController == null) {
            finish();
            return;
        }
        Fragment fragment = getNavController().getCurrentFrag();
        // The class schedule closes its open filter panel first.
        if (fragment instanceof AvailableBookingsFragment && ((AvailableBookingsFragment) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof NavFragment) {
            navFragment = (NavFragment) fragment;
        } else {
            navFragment = null;
        }
        // A NavFragment that reports its side menu as shown swallows the back press and nothing
        // happens; otherwise the stack pops, or the activity finishes when already at the root.
        if (!(navFragment != null ? navFragment.getShowsSideMenu() : false)) {
            if (!getNavController().isRootFragment()) {
                onNavigateBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag onCreate()", new Object[0]);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saving navigation state waits until the controller exists, since getNavController would
        // throw before initNavController.
        if (this.navController != null) {
            getNavController().onSaveInstanceState(outState);
        }
    }

    protected final void initNavController(Bundle savedInstanceState) {
        setNavController(new FragNavController(getSupportFragmentManager(), R.id.container));
        FragNavController navController2 = getNavController();
        // Fragments and options are handed over before the initialize call, so getFragments must already be
        // populated.
        navController2.setRootFragments(getFragments());
        navController2.setDefaultTransactionOptions(createNavOptions());
        // Starts on root index 0; a non-null savedInstanceState lets the controller restore its
        // saved stacks instead.
        getNavController().initialize(0, savedInstanceState);
    }

    public final void restartApp() {
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Does nothing when the package has no launch intent.
        if (launchIntentForPackage != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK, giving a fresh task.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntentForPackage);
        }
    }

    @Override
    public void onFragmentReady(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Pushes onto the current stack using the default slide options set in initNavController.
        FragNavController.pushFragment$default(getNavController(), fragment, null, 2, null);
    }

    protected final void setNavController(FragNavController navController) {
        Intrinsics.checkNotNullParameter(navController, "<set-?>");
        this.navController = navController;
    }
}
