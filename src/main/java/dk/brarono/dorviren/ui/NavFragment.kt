/*
 * Base fragment that puts a subclass's optional toolbar into the host AppCompatActivity's action
 * bar, picks a back-arrow or menu indicator, and forwards navigation requests to a host activity
 * that implements NavHost. The NavHost listener is captured in onAttach, so notifyFragment and
 * goBack2 do nothing if the activity does not implement it. Subclasses must call
 * super.onViewCreated before setting a title, because that is where the toolbar becomes the
 * support action bar and gets its brand background color. Each resume reports analyticsType() to
 * AnalyticsTracker, and each stop hides the soft keyboard.
 */
package dk.brarono.dorviren.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.firebase.AnalyticsTracker
import com.dorviren.middlesex.R
import dk.brarono.dorviren.activities.main.BaseNavigationActivity
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.ui2.AnimationListeners
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.ContextProvider
import dk.brarono.dorviren.ui2.KeyboardUtil
import dk.brarono.dorviren.ui2.LazyResources

/**
 * Helper fragment to take care of often used logic and navigation
 */
abstract class NavFragment : Fragment(), ContextProvider {
    /**
     * Determines whether to show a back arrow or a menu item on the toolbar
     */
    var menuMode: Boolean = false
        /**
         * Becomes true once showMenuIcon runs; showBackArrow does not reset it to false.
         */
        private set

    /**
     * Subclasses return their toolbar, or null to fall back to the activity title and leave the
     * action bar untouched.
     */
    abstract fun toolbar(): Toolbar?
    abstract fun analyticsType(): AnalyticsScreen
    open val showsSideMenu: Boolean
        get() = false
    /**
     * Set in onAttach only when the context implements NavHost; otherwise it stays null.
     */
    private var listener: NavHost? = null

    /**
     * Turns on options-menu callbacks, then shows the home button with the given icon only when
     * the host is an AppCompatActivity that has a support action bar; otherwise only the
     * options-menu flag changes.
     */
    private fun updateToolbar(@DrawableRes icon: Int,
                              hasOptionsMenu: Boolean = true,
                              homeAsUp: Boolean = true) {
        setHasOptionsMenu(hasOptionsMenu)

        val appCompactActivity = activity as? AppCompatActivity
        appCompactActivity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(homeAsUp)
            setHomeAsUpIndicator(icon)
        }
    }

    protected fun notifyFragment(nextFragment: Fragment) {
        listener?.onFragmentReady(nextFragment)
    }

    protected fun openSideMenu() {
        val activity = requireActivity()
        if (activity is BaseNavigationActivity) {
            activity.restartApp()
        }
    }

    protected fun goBack2() {
        listener?.onNavigateBack()
    }

    open fun onAnimationEnd2() {
    }

    protected fun onAnimationChanged(running: Boolean) {
    }

    protected fun setMenuIcon(item: MenuItem?, @DrawableRes icon: Int) {
        if (item != null) {
            item.icon = LazyResources.fragmentDrawable(this)[icon]
        }
    }

    /**
     * A null title is ignored. With a toolbar, the action bar's own title display is turned off
     * and the text is set on the toolbar; without one, the activity title is used.
     */
    protected fun setToolbarTitle(title: String?) {
        if (title == null) return
        val bar = toolbar()
        if (bar != null) {
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            bar.title = title
        } else {
            requireActivity().title = title
        }
    }

    protected fun getSortingMode() {
        toolbar()?.setBackgroundColor(AppPreferences.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, context))
    }

    protected fun showBackArrow() {
        updateToolbar(R.drawable.ic_arrow_back)
    }

    protected fun showMenuIcon() {
        menuMode = true
        updateToolbar(R.drawable.ic_menu_white_24dp)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavHost) {
            listener = context
        }
    }

    override fun onCreateAnimation(transit: Int,
                                   enter: Boolean,
                                   nextAnim: Int): Animation? {
        // A zero resource id means no custom animation, so nothing is loaded and null is returned.
        if (nextAnim == 0) {
            return null
        }
        val animation = AnimationUtils.loadAnimation(requireContext(), nextAnim)
        // Only enter animations get listeners: onAnimationChanged(true) at start, then
        // onAnimationEnd2 and onAnimationChanged(false) at the end.
        if (enter) {
            AnimationListeners.setStartEndListener(
                    animation,
                    { onAnimationChanged(true) },
                    {
                        onAnimationEnd2()
                        onAnimationChanged(false)
                    }
            )
        }
        return animation
    }

    public override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The toolbar home button acts like the system back button, and the event is reported as
        // consumed.
        android.R.id.home -> {
            requireActivity().onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("navFrag. onResume()")
        val activity = requireActivity()
        AnalyticsTracker.trackScreen(activity, analyticsType())
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtil.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = toolbar()
        if (bar != null) {
            (activity as AppCompatActivity).setSupportActionBar(bar)
            getSortingMode()
        }
    }

    interface NavHost {
        fun onNavigateBack()
        fun onFragmentReady(nextFragment: Fragment?)
    }
}
