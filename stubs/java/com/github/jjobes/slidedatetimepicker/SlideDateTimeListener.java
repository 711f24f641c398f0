// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (SlideDateTimePicker, not served): told
// the date and time the user picked.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);
}
