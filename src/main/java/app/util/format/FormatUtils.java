/*
 * Turns a millisecond duration into a Chinese day-to-millisecond string and a byte count into a B,
 * KB, MB or GB label.
 */
package app.util.format;

import android.annotation.SuppressLint;

public class FormatUtils {

    /**
     * 格式化时间间隔
     *
     * @param elapse   时间差(单位：毫秒)
     * @param maxDepth 深度
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long elapse, int maxDepth) {
        StringBuilder builder = new StringBuilder();
        // Zero or negative input or depth returns null, not an empty string.
        if (elapse <= 0 || maxDepth <= 0) return null;
        String[] names = {"天", "小时", "分钟", "秒", "毫秒"};
        int[] units = {1000 * 60 * 60 * 24, 1000 * 60 * 60, 1000 * 60, 1000, 1};
        // maxDepth limits which units are tried, from days down, and units with a zero count are
        // skipped. 90061001 ms at depth 3 gives 1天1小时1分钟, dropping the leftover 1001 ms, while 500
        // ms at depth 3 gives an empty string.
        for (int index = 0, size = Math.min(maxDepth, units.length); index < size; index++) {
            if (elapse < units[index]) continue;
            long unit = elapse / units[index];
            builder.append(unit).append(names[index]);
            elapse -= units[index] * unit;
        }
        return builder.toString();
    }


    /**
     * 格式化文件大小
     */
    public static String formatSize(long byteLength) {
        // Thresholds are powers of 1024, formatted in the default locale. MB and KB values up to
        // 100 keep one decimal and larger ones none, so 5000000 bytes gives 4.8 MB, while exactly
        // 1024 bytes misses the KB branch and prints 1024 B.
        if (byteLength >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) byteLength / (1024 * 1024 * 1024));
        } else if (byteLength >= 1024 * 1024) {
            float kbSize = byteLength / (float) (1024 * 1024);
            if (kbSize <= 100) {
                return String.format("%.1f MB", kbSize);
            } else {
                return String.format("%.0f MB", kbSize);
            }
        } else if (byteLength > 1024) {
            float mbSize = byteLength / (float) 1024;
            if (mbSize <= 100) {
                return String.format("%.1f KB", mbSize);
            } else {
                return String.format("%.0f KB", mbSize);
            }
        } else {
            return String.format("%d B", byteLength);
        }
    }


}
