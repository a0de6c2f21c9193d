/*
 * Base TextWatcher that forwards each onTextChanged call to onTextUpdated with the full current
 * text and whether any characters were inserted. The before and after callbacks only null-check
 * their argument.
 */
package dk.brarono.dorviren.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextChangeWatcher implements TextWatcher {

    protected abstract void onTextUpdated(String text, boolean changed);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        // count is the number of newly inserted characters, so a pure deletion passes changed =
        // false, while replacing one character passes true.
        onTextUpdated(s.toString(), count != 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
