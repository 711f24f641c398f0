// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (obfuscated d; SlideDateTimePicker, not
// served): told the date and time the user picked.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class d_2 {

    public abstract void onDateTimeSet(Date date);
}
