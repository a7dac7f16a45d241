/*
 * Stores the current account in a static field that starts as an empty string; replace runs
 * prepare on the old account and then sets the new one.
 */
package app.chat.avatar;

public class SessionState {

    public static String current = "";

    public static String getCurrent() {
        return current;
    }

    public static void setCurrent(String account) {
        current = account;
    }

    public static void prepare(String account) {
    }

    public static void replace(String oldAccount, String newAccount) {
        prepare(oldAccount);
        setCurrent(newAccount);
    }
}
