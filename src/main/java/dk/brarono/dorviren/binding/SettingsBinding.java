/*
 * Base for the settings screen binding. It takes every tagged view of the settings layout through
 * its constructor but keeps a public field only for the app bar layout. The implementing subclass
 * supplies the views in a fixed parameter order, and other views are reached only through that
 * subclass or the root view.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Parameter order must match the casts in the implementing class. For example, appBarLayout
   * comes first and is filled from slot 1 of its lookup array.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView appVersionTextView, LinearLayout clipCardsContainer,
      TextView clipCardsDescriptionTextView, TextView clipCardsTextView,
      RelativeLayout clipCardsView, LinearLayout countrySettingsContainer,
      TextView headerPersonalInfoTextView, TextView headerSettingsTextView,
      TextView headerSubscriptionsTextView, TextView headerVersionTextView,
      CircleImageView profileImageView, FrameLayout settingsNoUserLayout,
      SwipeRefreshLayout settingsSwipeRefresh, SwitchCompat showCalendarReminderSwitch,
      LinearLayout subscriptionsContainer, SwitchCompat suggestedCountriesSwitch,
      LinearLayout userCountryItem, TextView userCountryText, LinearLayout userFieldsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
  }
}
