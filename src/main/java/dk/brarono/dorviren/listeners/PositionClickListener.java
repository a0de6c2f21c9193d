/*
 * Binds one list position to a view's click listener, so that a single ItemClickListener shared by
 * many rows learns which row was tapped; onClick passes the stored position and the clicked view
 * through.
 */
package dk.brarono.dorviren.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickListener callback;
    final int position;

    public PositionClickListener(final ItemClickListener callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        callback.onItemClick(position, view);
    }

    public interface ItemClickListener {
        void onItemClick(final int position, final View clickedView);
    }
}
