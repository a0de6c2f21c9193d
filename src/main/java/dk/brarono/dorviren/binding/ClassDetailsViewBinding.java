/*
 * Gives typed access to the views of the class-details content layout: booking name, date and
 * time, the club and its address with a navigation image, the instructor, seat information, color,
 * description and an attendee section with a count and a list. Each view arrives through the
 * protected constructor and is kept in a final field. The same layout is reached through inflate,
 * which uses the default component and inflates without a parent. An implementing subclass does
 * the view lookup and must pass the views in exactly the constructor's parameter order.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

public abstract class ClassDetailsViewBinding extends ViewDataBinding {
  /**
   * Every field is assigned once in the constructor and never reassigned, so a reference read here
   * stays the same view for the whole life of the binding.
   */
  @NonNull
  public final TextView attendantCount;

  @NonNull
  public final LinearLayout attendantList;

  @NonNull
  public final LinearLayout attendantsLayout;

  /**
   * The booking name, date and time are three separate text views, so a caller that changes the
   * booking must set all three to keep them consistent.
   */
  @NonNull
  public final TextView bookingDetailsDate;

  @NonNull
  public final TextView bookingDetailsName;

  @NonNull
  public final TextView bookingDetailsTime;

  /**
   * This is the only image view in the layout, so any image or click handling for the club
   * location attaches here.
   */
  @NonNull
  public final ImageView centerNavigation;

  @NonNull
  public final TextView clubAddressText;

  @NonNull
  public final TextView clubText;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final LinearLayout instructorLayout;

  @NonNull
  public final TextView instructorText;

  /**
   * The seat information block is a container with its own header and body text views, so its
   * visibility and its text are controlled separately.
   */
  @NonNull
  public final LinearLayout seatsInfoLayout;

  @NonNull
  public final TextView seatsText;

  @NonNull
  public final TextView tvAttendeesClassDetails;

  @NonNull
  public final TextView tvAttendeesListClassDetails;

  @NonNull
  public final TextView tvCenterClassDetails;

  @NonNull
  public final TextView tvColorClassDetails;

  @NonNull
  public final TextView tvDescriptionClassDetails;

  @NonNull
  public final TextView tvInstructorClassDetails;

  @NonNull
  public final TextView tvSeatInfoBody;

  @NonNull
  public final TextView tvSeatInfoHeader;

  @NonNull
  public final TextView tvSpacesClassDetails;

  /**
   * The argument order is a contract with the subclass, which casts entries of its lookup array in
   * this same order. Swapping two parameters of the same type would silently bind the wrong view,
   * and swapping two of different types would throw ClassCastException in the subclass.
   */
  protected ClassDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attendantCount, LinearLayout attendantList, LinearLayout attendantListContent,
      LinearLayout attendantsLayout, TextView bookingDetailsDate, TextView bookingDetailsName,
      TextView bookingDetailsTime, ImageView centerNavigation, TextView clubAddressText,
      LinearLayout clubLayout, TextView clubText, LinearLayout colorLayout, TextView colorText,
      TextView description, LinearLayout descriptionLayout, LinearLayout instructorLayout,
      TextView instructorText, LinearLayout seatsInfoLayout, LinearLayout seatsLayout,
      TextView seatsText, TextView tvAttendeesClassDetails, TextView tvAttendeesListClassDetails,
      TextView tvCenterClassDetails, TextView tvColorClassDetails,
      TextView tvDescriptionClassDetails, TextView tvInstructorClassDetails,
      TextView tvSeatInfoBody, TextView tvSeatInfoHeader, TextView tvSpacesClassDetails) {
    // Passing the count through sizes the base class's observer table before any field is stored
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.attendantCount = attendantCount;
    this.attendantList = attendantList;
    this.attendantsLayout = attendantsLayout;
    this.bookingDetailsDate = bookingDetailsDate;
    this.bookingDetailsName = bookingDetailsName;
    this.bookingDetailsTime = bookingDetailsTime;
    this.centerNavigation = centerNavigation;
    this.clubAddressText = clubAddressText;
    this.clubText = clubText;
    this.colorLayout = colorLayout;
    this.colorText = colorText;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.instructorLayout = instructorLayout;
    this.instructorText = instructorText;
    this.seatsInfoLayout = seatsInfoLayout;
    this.seatsText = seatsText;
    this.tvAttendeesClassDetails = tvAttendeesClassDetails;
    this.tvAttendeesListClassDetails = tvAttendeesListClassDetails;
    this.tvCenterClassDetails = tvCenterClassDetails;
    this.tvColorClassDetails = tvColorClassDetails;
    this.tvDescriptionClassDetails = tvDescriptionClassDetails;
    this.tvInstructorClassDetails = tvInstructorClassDetails;
    this.tvSeatInfoBody = tvSeatInfoBody;
    this.tvSeatInfoHeader = tvSeatInfoHeader;
    this.tvSpacesClassDetails = tvSpacesClassDetails;
  }

  @NonNull
  public static ClassDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form with no component hands off to the two-argument overload with the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is not attached to any parent, so its layout parameters are not resolved
    // against a container here.
    return ViewDataBinding.<ClassDetailsViewBinding>inflateInternal(inflater, R.layout.view_activity_class_details, null, false, component);
  }
}
