/*
 * Round-trips values through DatePickerView and TimePickerView in a Robolectric activity. getDate
 * drops zero padding, so the expected strings carry no leading zeros. The date test then moves the
 * month and year wheels and checks that the day list resizes and the chosen day is clamped.
 */
package com.zenvira.chaodewang.libs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvira.chaodewang.widget.wheelview.DatePickerView;
import com.zenvira.chaodewang.widget.wheelview.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void datePickerValueParsesBackAndDayListFollowsMonth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerView picker = new DatePickerView(activity);
        // For a year Y with remainder r when divided by 4, this gives Y - r + 4, a multiple of 4
        // between one and four years ahead; a year value of 7, for example, gives 4 + 4 = 8.
        int leapYear = Calendar.getInstance().get(Calendar.YEAR) / 4 * 4 + 4;
        picker.setDate(leapYear + "-03-31 08:05");
        assertEquals(leapYear + "-3-31 8:5", picker.getDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // SimpleDateFormat's numeric fields accept one digit as well as two, so the unpadded "3-31
        // 8:5" parses to the same instant as the padded input.
        assertEquals(sdf.parse(leapYear + "-03-31 08:05"), sdf.parse(picker.getDate()));

        // February of a leap year: 29 days, the 31st is pulled back to the 29th
        picker.monthWheel.setSelection(1);
        assertEquals(29, picker.days.size());
        assertEquals(leapYear + "-2-29 8:5", picker.getDate());
        // The year wheel's index counts from picker.currentYear, so this index selects the year
        // after the leap year, whose February has 28 days.
        picker.yearWheel.setSelection(leapYear + 1 - picker.currentYear);
        assertEquals(28, picker.days.size());
    }

    @Test
    public void timePickerValueIsHoursColonMinutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerView(activity);
        // Hours and minutes come back unpadded, exactly as given.
        picker.setDate("2:5");
        assertEquals("2:5", picker.getDate());
    }
}
