/*
 * Exposes the eighteen views of a center's detail panel so callers can fill them. Email and phone
 * each have a container, icon, label and value view, and manager a container, label and value; the
 * constructor sets each final field once from the concrete binding's arguments.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

/**
 * Binding for R.layout.view_center_details: a center's address, contacts and opening hours.
 */
public abstract class CenterDetailsBinding extends ViewDataBinding {
  public final TextView address;

  public final TextView addressLabel;

  public final TextView email;

  public final LinearLayout emailContainer;

  public final ImageView emailIcon;

  public final TextView emailLabel;

  public final ImageView locationIcon;

  public final TextView manager;

  public final LinearLayout managerContainer;

  public final TextView managerLabel;

  public final TextView name;

  public final LinearLayout openingHoursRows;

  public final LinearLayout openingHoursSection;

  public final TextView phone;

  public final LinearLayout phoneContainer;

  public final ImageView phoneIcon;

  public final TextView phoneLabel;

  /**
   * trailingView is typed as a plain View, so only View methods are available on it.
   */
  public final View trailingView;

  /**
   * Arguments are in alphabetical order of field name, so a concrete binding must pass its views
   * in that order.
   */
  protected CenterDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView addressLabel, TextView email, LinearLayout emailContainer,
      ImageView emailIcon, TextView emailLabel, ImageView locationIcon, TextView manager,
      LinearLayout managerContainer, TextView managerLabel, TextView name,
      LinearLayout openingHoursRows, LinearLayout openingHoursSection, TextView phone,
      LinearLayout phoneContainer, ImageView phoneIcon, TextView phoneLabel, View trailingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressLabel = addressLabel;
    this.email = email;
    this.emailContainer = emailContainer;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.locationIcon = locationIcon;
    this.manager = manager;
    this.managerContainer = managerContainer;
    this.managerLabel = managerLabel;
    this.name = name;
    this.openingHoursRows = openingHoursRows;
    this.openingHoursSection = openingHoursSection;
    this.phone = phone;
    this.phoneContainer = phoneContainer;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.trailingView = trailingView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * container; the default binding component is used.
   */
  public static CenterDetailsBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<CenterDetailsBinding>inflateInternal(inflater, R.layout.view_center_details, null, false, DataBindingUtil.getDefaultComponent());
  }
}
