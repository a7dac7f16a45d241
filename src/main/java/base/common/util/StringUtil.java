package base.common.util;

import java.util.regex.Pattern;

/**
 * Small text helpers.
 */
public final class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Pads text with leading zeros to the given length (text that is long enough stays as it is). */
    public static String format(String text, int length) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** The text as a regular expression that matches it literally. */
    public static String escapeRegex(String text) {
        return Pattern.quote(text);
    }

    /** The text trimmed, and "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** Whether the text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
