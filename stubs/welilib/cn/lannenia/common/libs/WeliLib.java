// Stand-in for the app's native helper library (libweli): the server stand-in sends media URLs
// unencrypted, so doTheSecrypt hands the text back as it is.
package cn.lannenia.common.libs;

public final class WeliLib {
    private static final WeliLib INSTANCE = new WeliLib();

    public static WeliLib getInstance() {
        return INSTANCE;
    }

    public String doTheSecrypt(String text, int type) {
        return text;
    }
}
