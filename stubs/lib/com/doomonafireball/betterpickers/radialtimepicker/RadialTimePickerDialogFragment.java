// Stand-in for betterpickers (com.doomonafireball.betterpickers) RadialTimePickerDialogFragment: a time picker dialog that reports the picked hour and minute.
package com.doomonafireball.betterpickers.radialtimepicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class RadialTimePickerDialogFragment extends DialogFragment {
    private OnTimeSetListener callback;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public void initialize(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        this.callback = callback;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourMode = is24HourMode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Shows the platform TimePickerDialog, not the library's radial clock; the start time is
        // not saved, so a recreated dialog opens at 0:00.
        return new TimePickerDialog(requireContext(), (view, hour, min) -> {
            if (callback != null) {
                callback.onTimeSet(this, hour, min);
            }
        }, hourOfDay, minute, is24HourMode);
    }

    public interface OnTimeSetListener {
        void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute);
    }
}
