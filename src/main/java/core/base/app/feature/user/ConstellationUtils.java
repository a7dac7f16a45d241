package core.base.app.feature.user;

import java.util.Calendar;

/**
 * The star sign of a birthday.
 */
public final class ConstellationUtils {
    /** The sign that starts on each month's cut-off day (Capricorn runs into January). */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] CUT_OFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private ConstellationUtils() {
    }

    public static String getConstellation(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH);
        return calendar.get(Calendar.DAY_OF_MONTH) < CUT_OFF_DAYS[month] ? SIGNS[month] : SIGNS[month + 1];
    }
}
