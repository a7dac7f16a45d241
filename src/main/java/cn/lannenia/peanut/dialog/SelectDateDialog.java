/*
 * onReady builds the wheels from startYear, endYear, year, month and day, so setYearRange and
 * setDate only count when called before it. After that the wheel positions are the state:
 * updateDays and getResult both read them, not the fields.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

import app.voiceroom.dialog.GiftEvent;
import app.voiceroom.dialog.NumberListAdapter;
import cn.lannenia.peanut.view.wheel.WheelView;
import cn.mgg.planet.R;

/**
 * Picks a date on three wheels (year, month, day); confirming hands the listener's onCheck the date
 * as "yyyy年MM月dd日". The days follow the chosen year and month.
 */
public class SelectDateDialog extends BaseDialog {
    public int startYear = 1940;
    public int endYear = Calendar.getInstance().get(Calendar.YEAR);
    public int year = 1995;
    public int month = 1;
    public int day = 1;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public SelectDateDialog(Context context) {
        super(context);
    }

    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month is 1 to 12. */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public int getCustomLayout() {
        return R.layout.dialog_select_date;
    }

    @Override
    public void onReady(GiftEvent callback) {
        yearWheel = findViewById(R.id.wheel_view_year);
        monthWheel = findViewById(R.id.wheel_view_month);
        dayWheel = findViewById(R.id.wheel_view_day);
        yearWheel.setAdapter(new NumberListAdapter(context, startYear, endYear, "年"));
        monthWheel.setAdapter(new NumberListAdapter(context, 1, 12, "月"));
        // Caps year at endYear, turns it into an index from startYear and floors it at 0. With
        // startYear 1940 and endYear 2000, 1995 gives 55, 2100 gives 60 (the last) and 1930 gives
        // 0.
        yearWheel.setCurrentItem(Math.max(0, Math.min(year, endYear) - startYear));
        monthWheel.setCurrentItem(month - 1);
        updateDays(day);
        // After a year or month change, the day number is kept if the new month has it, and capped
        // otherwise, so 31 March moved to April becomes 30.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays(dayWheel.getCurrentItem() + 1));
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays(dayWheel.getCurrentItem() + 1));
    }

    private void updateDays(int selected) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time so only this date counts. Calendar months start at 0 like
        // the wheel index, and day 1 keeps the date inside that month, so a leap-year February
        // gives 29 days.
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new NumberListAdapter(context, 1, days, "日"));
        dayWheel.setCurrentItem(Math.min(selected, days) - 1);
    }

    @Override
    public Object getResult() {
        // Locale.ROOT keeps the digits ASCII, and %02d pads them, so month index 0 and day index 4
        // give 01月05日.
        return String.format(Locale.ROOT, "%d年%02d月%02d日", startYear + yearWheel.getCurrentItem(),
                monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
    }
}
