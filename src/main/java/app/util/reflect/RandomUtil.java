package app.util.reflect;

import java.util.Random;

public class RandomUtil {
    /**
     * 产生一个在零到 range 的随机值
     *
     * @param range randow range
     * @return random integer
     */
    public static int randomBelow(int range) {
        return randomInRange(0, range);
    }

    /**
     * Returns a value in [min, max), so max itself is never returned. Equal bounds give min, and
     * min greater than max gives 0.
     */
    public static int randomInRange(int min, int max) {
        if (min > max) {
            return 0;
        }

        if (min == max) {
            return min;
        }

        return min + new Random().nextInt(max - min);
    }
}
