// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (not served) and its Builder: asks for a date
// (android.app.DatePickerDialog), then a time (TimePickerDialog), and reports the chosen Date to the listener.
// Cancelling either dialog reports nothing. The indicator colour tints the dialogs' buttons.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

public class SlideDateTimePicker {

    private static final String TAG = "slideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Integer indicatorColor;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        indicatorColor = builder.indicatorColor;
    }

    /**
     * Opens the date dialog.
     */
    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.listener = listener;
        fragment.indicatorColor = indicatorColor;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Integer indicatorColor;

        public Builder(FragmentManager fm) {
            fragmentManager = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * Hosts the date dialog; the time dialog follows once a date is set.
     */
    public static class PickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

        private SlideDateTimeListener listener;
        private Integer indicatorColor;
        private final Calendar calendar = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            tint(dialog);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(year, month, dayOfMonth);
            Context context = getActivity() != null ? getActivity() : view.getContext();
            TimePickerDialog dialog = new TimePickerDialog(context, this, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
            tint(dialog);
            dialog.show();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (listener != null) {
                listener.onDateTimeSet(calendar.getTime());
            }
        }

        private void tint(final android.app.AlertDialog dialog) {
            if (indicatorColor == null) {
                return;
            }
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                        Button button = dialog.getButton(which);
                        if (button != null) {
                            button.setTextColor(indicatorColor);
                        }
                    }
                }
            });
        }
    }
}
