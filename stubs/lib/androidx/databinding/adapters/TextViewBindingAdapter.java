// Stand-in for androidx.databinding:databinding-adapters TextViewBindingAdapter (the android:text binding adapter).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        // Compares characters only, so new Spanned text differing just in spans is skipped; the
        // library sets it.
        CharSequence old = view.getText();
        // leaves an unchanged text (and so the cursor and spans) alone; null counts as empty
        if (!TextUtils.equals(text == null ? "" : text, old)) {
            view.setText(text);
        }
    }
}
