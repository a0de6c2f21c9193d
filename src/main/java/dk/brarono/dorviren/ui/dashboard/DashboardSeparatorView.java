/*
 * Inflates the separator layout into itself and keeps its title text view, which callers reach
 * through getTitle to set the heading.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviren.middlesex.R;


import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DashboardSeparatorView extends LinearLayout {
    private TextView titleView;

    public DashboardSeparatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(1);
        // attachToRoot true makes the inflated layout a child of this view, so the title is looked
        // up inside it; orientation 1 is vertical.
        TextView title = LayoutInflater.from(context).inflate(R.layout.dashboard_booking_seperator, this, true).findViewById(R.id.title);

        this.titleView = title;
        new LinkedHashMap();
    }

    // Default-argument constructor: bits 2 and 4 of the mask replace the attribute set and style with defaults
    public DashboardSeparatorView(Context c, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask 4, for example, keeps the given attributes and uses style 0.
        this(c, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final TextView getTitle() {
        return this.titleView;
    }

    public final void setTitle(TextView textView) {
        this.titleView = textView;
    }
}
