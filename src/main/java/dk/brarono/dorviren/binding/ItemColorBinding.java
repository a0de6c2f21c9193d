/*
 * Exposes the two views of a color item: a tinted text view and the tinted frame that contains it.
 * Callers inflate it with a parent and attach flag, and the short overload fills in the default
 * binding component before inflation.
 */
package dk.brarono.dorviren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.widgets.TintedFrameLayout;
import dk.brarono.dorviren.widgets.TintedTextView;

public abstract class ItemColorBinding extends ViewDataBinding {
  @NonNull
  public final TintedTextView colorText;

  @NonNull
  public final TintedFrameLayout colorLayout;

  protected ItemColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintedTextView colorText, TintedFrameLayout colorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorText = colorText;
    this.colorLayout = colorLayout;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag behave as with LayoutInflater, so passing a parent with false
    // sizes the item for that parent without adding it.
    return ViewDataBinding.<ItemColorBinding>inflateInternal(inflater, R.layout.item_color, root, attachToRoot, component);
  }

}
