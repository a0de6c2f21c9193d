/*
 * Abstract base for the preferences layout. The constructor accepts each setting row and its text,
 * plus the dark-mode switch, but it only passes the component, root and field count to
 * ViewDataBinding and keeps none of the views.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class PreferencesBinding extends ViewDataBinding {
  protected PreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bookingSettingsLayout, TextView bookingSettingsText,
      FrameLayout changeCenterLayout, TextView changeCenterText, FrameLayout changeGymLayout,
      TextView changeGymText, FrameLayout changePasswordLayout, TextView changePasswordText,
      FrameLayout changeUserLayout, TextView changeUserText, FrameLayout darkModeLayout,
      TextView darkModeText, FrameLayout darkModeSwitchLayout, SwitchCompat darkModeSwitch,
      FrameLayout languageLayout, TextView languageText, FrameLayout loginLayout, TextView loginText,
      FrameLayout logoutLayout, TextView logoutText) {
    // No view fields are assigned, so subclasses must find these views themselves.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
