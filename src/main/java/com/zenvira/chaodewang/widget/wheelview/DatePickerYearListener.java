/*
 * Refreshes the date picker's day wheel whenever a year is chosen; the selected position and value
 * are not used.
 */
package com.zenvira.chaodewang.widget.wheelview;

import com.wx.wheelview.widget.WheelView;

public class DatePickerYearListener implements WheelView.OnWheelItemSelectedListener {

	public final DatePickerView picker;

	public DatePickerYearListener(DatePickerView picker2) {
		picker = picker2;
	}

	@Override
	public void onItemSelected(int position, Object o) {
		DatePickerView.updateDayWheel(picker);
	}

}
