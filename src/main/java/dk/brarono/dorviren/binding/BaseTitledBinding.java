/*
 * Keeps the title and subtitle text views of a titled row, plus a protected TextLines slot where
 * subclasses hold the content they bind.
 */
package dk.brarono.dorviren.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import dk.brarono.dorviren.ui.clipcard.TextLines;

abstract public class BaseTitledBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * This constructor does not assign it, so it stays null until a subclass sets it.
     */
    protected TextLines textLines;
    protected BaseTitledBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView discloseIcon
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
