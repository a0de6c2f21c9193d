/*
 * Shows vending machines in a RecyclerView list and lets the user pick one. The adapter keeps a
 * single selected adapter position, -1 meaning none, and each view holder reads it in bind to
 * choose among three looks. A tap on the row or on its select button goes through select, which
 * reports the machine to the listener, stores the new position and asks the adapter to rebind the
 * affected rows. List diffing matches machines by id and compares their contents with equals.
 */
package dk.brarono.dorviren.ui.vendingmachines;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.VendingMachine;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VendingMachineAdapter extends ListAdapter<VendingMachine, VendingMachineAdapter.VendingMachineViewHolder> {

    /**
     * Receives the machine on each change of selection; a tap on the row that is already selected
     * does not reach it.
     */
    @NotNull
    private final OnVendingMachineSelectedListener callback;
    /**
     * Adapter position of the chosen row, or -1 before any choice; after construction only
     * setSelectedPosition writes it.
     */
    private int selectedPosition;

    public VendingMachineAdapter(@NotNull OnVendingMachineSelectedListener callback) {
        super(new VendingMachineDiffCallback());
        this.callback = callback;
        this.selectedPosition = -1;
    }

    @NotNull
    public final OnVendingMachineSelectedListener getCallback() {
        return this.callback;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NotNull VendingMachineViewHolder holder, int position) {
        VendingMachine vendingMachine = getItem(position);
        holder.bind(vendingMachine);
    }

    @NotNull
    @Override
    public VendingMachineViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Each new row's name text gets the primary brand color here, once per created view rather
        // than on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vending_machine, parent, false);
        TextView textView = view.findViewById(R.id.vendingMachineName);
        textView.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, view.getContext()));
        return new VendingMachineViewHolder(view);
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public interface OnVendingMachineSelectedListener {
        void onVendingMachineSelected(@NotNull VendingMachine vendingMachine);
    }

    public final class VendingMachineViewHolder extends RecyclerView.ViewHolder {

        private int checkMarkFilledRes;
        private int checkMarkEmptyRes;

        public VendingMachineViewHolder(@NotNull View itemView) {
            super(itemView);
            this.checkMarkFilledRes = R.drawable.button_check_mark_filled;
            this.checkMarkEmptyRes = R.drawable.button_check_mark_empty;
        }

        public final void bind(@NotNull VendingMachine vendingMachine) {
            final View itemView = this.itemView;
            final VendingMachineAdapter adapter = VendingMachineAdapter.this;
            TextView nameView = itemView.findViewById(R.id.vendingMachineName);
            if (nameView != null) {
                nameView.setText(vendingMachine.getName());
            }
            // Three looks: the selected row gets a filled check mark and no overlay; while some
            // row is selected every other row gets an empty check mark under the overlay; with no
            // selection all rows show an empty mark and no overlay.
            if (getAdapterPosition() == adapter.getSelectedPosition()) {
                showFilledCheckMark();
            } else if (adapter.getSelectedPosition() >= 0) {
                showSelectedOverlay();
            } else {
                hideSelectedOverlay();
            }
            // Both the select button and the whole row route to select, so either tap has the same
            // effect; the listeners are replaced on each bind so they refer to the machine now
            // bound.
            itemView.findViewById(R.id.selectButton).setOnClickListener(
                    v -> onSelectButtonClick(VendingMachineViewHolder.this, vendingMachine, v)
            );
            itemView.setOnClickListener(
                    v -> onItemClick(VendingMachineViewHolder.this, vendingMachine, v)
            );
        }

        /**
         * Sets the select button image and shows or hides the overlay; a lookup that finds no view
         * is skipped.
         */
        public final void setCheckState(int imageRes, boolean showSelectedOverlay) {
            final View itemView = this.itemView;
            ImageView imageView =itemView.findViewById(R.id.selectButton);
            if (imageView != null) {
                imageView.setImageResource(imageRes);
            }
            View selectedOverlay = itemView.findViewById(R.id.selectedOverlay);
            if(selectedOverlay != null) selectedOverlay.setVisibility(showSelectedOverlay ? View.VISIBLE: View.GONE);
        }

        private static void onSelectButtonClick(VendingMachineViewHolder holder, VendingMachine vendingMachine, View view) {
            holder.select(vendingMachine);
        }

        private void showSelectedOverlay() {
            setCheckState(checkMarkEmptyRes, true);
        }

        private void hideSelectedOverlay() {
            setCheckState(checkMarkEmptyRes, false);
        }

        private static void onItemClick(VendingMachineViewHolder holder, VendingMachine vendingMachine, View view) {
            holder.select(vendingMachine);
        }

        private void select(final VendingMachine vendingMachine) {
            final VendingMachineAdapter adapter = VendingMachineAdapter.this;
            int position = getAdapterPosition();
            // Tapping the selected row again returns here without calling back or refreshing any
            // row.
            if (position == adapter.getSelectedPosition()) {
                return;
            }
            // The listener runs before the stored position changes, so getSelectedPosition still
            // gives the old selection during the call.
            VendingMachineAdapter.this.getCallback().onVendingMachineSelected(vendingMachine);
            int previousPosition = adapter.getSelectedPosition();
            adapter.setSelectedPosition(getAdapterPosition());
            // Without a previous selection every row must switch to the overlay state
            if (previousPosition < 0) {
                adapter.notifyDataSetChanged();
            } else {
                // Only two rows change look; for example, moving the choice from row 5 to row 2
                // rebinds row 2 with the filled mark and row 5 with the overlay.
                adapter.notifyItemChanged(adapter.getSelectedPosition());
                adapter.notifyItemChanged(previousPosition);
            }
        }

        private void showFilledCheckMark() {
            setCheckState(checkMarkFilledRes, false);
        }
    }

    /**
     * Items count as the same machine when their ids match; a matched item is redrawn only if
     * equals reports a content change.
     */
    public static final class VendingMachineDiffCallback extends DiffUtil.ItemCallback<VendingMachine> {
        @Override
        public boolean areContentsTheSame(@NotNull VendingMachine oldItem, @NotNull VendingMachine newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NotNull VendingMachine oldItem, @NotNull VendingMachine newItem) {
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }
}
