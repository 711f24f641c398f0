// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (obfuscated e; not served) and its Builder
// (e.a): asks for a date (android.app.DatePickerDialog), then a time (TimePickerDialog), and reports the chosen Date to
// the listener. Cancelling either dialog reports nothing. The indicator colour tints the dialogs' buttons.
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

public class e_2 {

    private static final String TAG = "slideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final d_2 listener;
    private final Integer indicatorColor;

    private e_2(a_2 builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        indicatorColor = builder.indicatorColor;
    }

    /**
     * show(): opens the date dialog.
     */
    public void a() {
        PickerFragment fragment = new PickerFragment();
        fragment.listener = listener;
        fragment.indicatorColor = indicatorColor;
        fragment.show(fragmentManager, TAG);
    }

    /**
     * SlideDateTimePicker.Builder.
     */
    public static class a_2 {

        private final FragmentManager fragmentManager;
        private d_2 listener;
        private Integer indicatorColor;

        public a_2(FragmentManager fm) {
            fragmentManager = fm;
        }

        /**
         * setListener.
         */
        public a_2 a(d_2 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setIndicatorColor.
         */
        public a_2 a(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        /**
         * build.
         */
        public e_2 a() {
            return new e_2(this);
        }
    }

    /**
     * Hosts the date dialog; the time dialog follows once a date is set.
     */
    public static class PickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

        private d_2 listener;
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
