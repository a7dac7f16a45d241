/*
 * Adds or removes one NIM observer in a caller-owned list, depending on register. A null list or a
 * null observer makes it a no-op. Adding does not check for duplicates. Removal drops only the
 * first matching entry.
 */
package app.chat.callback;

import com.netease.nimlib.sdk.Observer;

import java.util.List;

public class ObserverUtils {


    public static <T> void updateObserverList(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }

    }


}
