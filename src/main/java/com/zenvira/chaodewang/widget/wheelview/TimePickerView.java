/*
 * Two-wheel hour and minute picker with a larger selected-text size. The constructor reads the
 * current hour and minute in GMT+8, fills 24 hour and 60 minute labels starting at 0 and selects
 * the current time; because labels start at 0, each value is also its wheel index. getDate and
 * setDate convert between the selections and H:mm text.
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

public class TimePickerView extends RelativeLayout {

    public  WheelView<String> hourWheel, minuteWheel;
    public int currentHour, currentMinute;
    /**
     * 时
     */
    public List<String> hours = new ArrayList<>();
    /**
     * 分
     */
    public List<String> minutes = new ArrayList<>();

    public Context context;
    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with this as parent but not attached, configured, then added at the end of the
        // constructor.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_time_picker_view,this,false);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentHour=calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute=calendar.get(Calendar.MINUTE);

        for (int i=0;i<24;i++){
            hours.add(i+"");
        }

        for (int i=0;i<60;i++){
            minutes.add(i+"");
        }

        hourWheel=(WheelView<String>)v.findViewById(R.id.wv_hour);
        minuteWheel=(WheelView<String>)v.findViewById(R.id.wv_minute);
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        style.selectedTextColor= 0xFF3071F2;
        style.textColor=0xFF909399;
        // This selected text size is set on the style both wheels share.
        style.selectedTextSize = 20;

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

    public String getDate() {
        // Values are unpadded, so 7:05 comes back as "7:5".
        return hourWheel.getSelectionItem().replace("", "") + ":" +
                minuteWheel.getSelectionItem().replace("", "");
    }

    public void setDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        // HH:mm parsing also accepts the unpadded text that getDate returns.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date = sdf.parse(dateStr);
            // The parsed time sits on the pattern's default day; only hour and minute are read
            // back, both in the default time zone that Calendar.getInstance() and the formatter
            // use.
            calendar.setTime(date);

            hourWheel.setSelection(calendar.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setSelection(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            // Bad text is only logged and leaves both wheels where they were.
            e.printStackTrace();
        }
    }




}
