// Stand-in for materialedittext (com.rengwuxian.materialedittext) MaterialEditText: an AppCompatEditText whose underline takes the primary colour while focused.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryColor(int color) {
        // The unfocused underline takes the hint colour read at this call, where the library draws
        // its base colour.
        ViewCompat.setBackgroundTintList(this, new ColorStateList(
                new int[][]{{android.R.attr.state_focused}, {}}, new int[]{color, getCurrentHintTextColor()}));
    }
}
