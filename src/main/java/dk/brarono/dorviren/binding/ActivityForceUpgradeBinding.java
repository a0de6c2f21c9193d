/*
 * Abstract holder for the store button view, which ActivityForceUpgradeBindingImpl supplies
 * through the constructor. inflate builds the layout with no parent, does not attach it, uses the
 * default binding component and returns the result as this type.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.activity_force_upgrade: the store button.
 */
public abstract class ActivityForceUpgradeBinding extends ViewDataBinding {
  public final TextView upgradeButton;

  protected ActivityForceUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView upgradeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.upgradeButton = upgradeButton;
  }

  public static ActivityForceUpgradeBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ActivityForceUpgradeBinding>inflateInternal(inflater, R.layout.activity_force_upgrade, null, false, DataBindingUtil.getDefaultComponent());
  }
}
