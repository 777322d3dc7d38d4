/*
 * Five-wheel picker for year, month, day, hour and minute built from an inflated layout. The
 * constructor reads the current time in GMT+8, fills a string list per wheel and selects that
 * time. Year index 0 is the current year, so setDate selects years as offsets from currentYear.
 * getDate joins the selections into text that setDate and isNotPastDate parse with yyyy-MM-dd
 * HH:mm.
 */
package com.zenvira.chaodewang.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvira.chaodewang.R;
import com.wx.wheelview.widget.WheelView;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * @description: 时间控件
 */

public class DatePickerView extends RelativeLayout {

    public WheelView yearWheel, monthWheel;
    public WheelView<String> dayWheel, hourWheel, minuteWheel;
    /**
     * Snapshot of the clock at construction; currentMonth is Calendar's 0-based month, so March is
     * stored as 2.
     */
    public int currentYear, currentMonth, currentDay, currentHour, currentMinute;
    /**
     * 年
     */
    public List<String> years = new ArrayList<>();
    /**
     * 月
     */
    public List<String> months = new ArrayList<>();
    /**
     * 日
     */
    public List<String> days = new ArrayList<>();
    /**
     * 时
     */
    public List<String> hours = new ArrayList<>();
    /**
     * 分
     */
    public List<String> minutes = new ArrayList<>();

    public Context context;


    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with this as parent but not attached, so the wheels are configured before the
        // view is added at the end of the constructor.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_view,this,false);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentYear=calendar.get(Calendar.YEAR);
        currentMonth=calendar.get(Calendar.MONTH);
        currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        currentHour=calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute=calendar.get(Calendar.MINUTE);

        //初始化年列表
        for (int i=currentYear;i<=currentYear+100;i++){
            years.add(i+"");
        }

        for (int i=1;i<=12;i++){
            months.add(i+"");
        }

        // Calendar months are 0-based but getDaysInMonth takes 1 to 12, hence the +1.
        int daysInMonth = getDaysInMonth(currentYear, currentMonth+1);
        for (int i=1;i<=daysInMonth;i++){
            days.add(i+"");
        }

        for (int i=0;i<24;i++){
            hours.add(i+"");
        }

        for (int i=0;i<60;i++){
            minutes.add(i+"");
        }

        yearWheel=(WheelView)v.findViewById(R.id.wv_year);
        monthWheel=(WheelView)v.findViewById(R.id.wv_month);
        dayWheel=(WheelView<String>)v.findViewById(R.id.wv_day);
        hourWheel=(WheelView<String>)v.findViewById(R.id.wv_hour);
        minuteWheel=(WheelView<String>)v.findViewById(R.id.wv_minute);
        // One style instance is shared by all five wheels.
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        style.selectedTextColor= 0xFF3071F2;
        style.textColor=0xFF909399;

        yearWheel.setWheelAdapter(new WheelListAdapter(this.context)); // 文本数据源
        yearWheel.setWheelData(years);  // 数据集合
        yearWheel.setSelection(0);
        yearWheel.setStyle(style);
        yearWheel.setVisibility(View.VISIBLE);
        // Only the year and month wheels get item-selected listeners; day, hour and minute have
        // none.
        yearWheel.setOnWheelItemSelectedListener(new DatePickerYearListener(this));

        monthWheel.setWheelAdapter(new WheelListAdapter(this.context)); // 文本数据源
        monthWheel.setWheelData(months);  // 数据集合
        // Calendar's 0-based month equals the index of its 1-based label, e.g. month value 2
        // selects item "3".
        monthWheel.setSelection(currentMonth);
        monthWheel.setStyle(style);
        monthWheel.setVisibility(View.VISIBLE);
        monthWheel.setOnWheelItemSelectedListener(new DatePickerMonthListener(this));


        dayWheel.setWheelAdapter(new WheelListAdapter(this.context)); // 文本数据源
        dayWheel.setWheelData(days);  // 数据集合
        // Day labels start at "1", so day 15 sits at index 14.
        dayWheel.setSelection(currentDay-1);
        dayWheel.setStyle(style);
        dayWheel.setVisibility(View.VISIBLE);

        hourWheel.setWheelAdapter(new WheelListAdapter(this.context)); // 文本数据源
        hourWheel.setWheelData(hours);  // 数据集合
        hourWheel.setSelection(currentHour);
        hourWheel.setStyle(style);
        hourWheel.setVisibility(View.VISIBLE);

        minuteWheel.setWheelAdapter(new WheelListAdapter(this.context)); // 文本数据源
        minuteWheel.setWheelData(minutes);  // 数据集合
        minuteWheel.setSelection(currentMinute);
        minuteWheel.setStyle(style);
        minuteWheel.setVisibility(View.VISIBLE);
        this.addView(v);
    }

    /**
     * 设置滚轮选择年份时，算出这一年中月份天数
     */
    public final int getDaysInMonth(int year, int month) {
        // Divisible by 4 and not by 100, or divisible by 400; year 100 is not leap, year 400 is.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeapYear ? 29 : 28;
        }
        // Month numbers outside 1 to 12 fall through to 30 days.
        return 30;
    }
    //设置滚轮选择月份的天数
    public static void updateDayWheel(DatePickerView v){
        // The wheels hold 1-based labels, so the parsed month goes straight into getDaysInMonth,
        // e.g. month "2" in a year not divisible by 4 gives 28 days.
        int daysInMonth = v.getDaysInMonth(Integer.parseInt(v.yearWheel.getSelectionItem().toString().replace("", "")), Integer.parseInt(v.monthWheel.getSelectionItem().toString().replace("", "")));

        // The same days list object is cleared and refilled, then handed back to the wheel so it
        // shows the new length.
        v.days.clear();
        for (int i=1;i<=daysInMonth;i++){
            v.days.add(i+"");
        }
        v.dayWheel.setWheelData(v.days);
    }
    public String getDate() {
        // Numbers are not zero-padded, e.g. month 3 and minute 4 give "-3-" and ":4";
        // SimpleDateFormat still parses such unpadded fields with the matching pattern.
        return yearWheel.getSelectionItem().toString().replace("", "") +
                "-" + monthWheel.getSelectionItem().toString().replace("", "") + "-" +
                dayWheel.getSelectionItem().replace("", "") + " " + hourWheel.getSelectionItem().replace("", "") + ":" +
                minuteWheel.getSelectionItem().replace("", "");
    }

    public void setDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(dateStr);
            calendar.setTime(date);

            //默认年份列表是从今年开始
            yearWheel.setSelection(calendar.get(Calendar.YEAR) - currentYear);
            monthWheel.setSelection(calendar.get(Calendar.MONTH));
            dayWheel.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            hourWheel.setSelection(calendar.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setSelection(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            // Unparseable text is only logged; parse throws before any selection changes, so all
            // wheels keep their previous positions.
            e.printStackTrace();
        }
    }

    /**
     * 选取时间是否不早于当前时间
     */
    public boolean isNotPastDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date selectDate = sdf.parse(getDate());
            // Formatting now and parsing it back drops seconds and milliseconds, so a selection
            // equal to the current minute still counts as not past.
            Date systemCurrentTime = sdf.parse(sdf.format(new Date()));
            return selectDate.getTime() >= systemCurrentTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when the selected text fails to parse, which is reported as a past date.
        return false;

    }

}
