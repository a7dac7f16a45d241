package app.chat.im;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.App;

/**
 * Tells observers about the device's own phone calls, so that audio in the app can step aside:
 * 1 when a call rings or is taken, 0 when the phone is idle again.
 */
public final class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    private final List<Observer<Integer>> observers = new CopyOnWriteArrayList<>();
    private PhoneStateListener listener;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> void observe(Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add((Observer<Integer>) observer);
            }
            listen();
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Starts following the call state once; without the phone permission no state arrives.
     */
    private void listen() {
        if (listener != null) {
            return;
        }
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                dispatch(state == TelephonyManager.CALL_STATE_IDLE ? 0 : 1);
            }
        };
        TelephonyManager telephony = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException ignored) {
        }
    }

    private void dispatch(int state) {
        for (Observer<Integer> observer : observers) {
            observer.onEvent(state);
        }
    }
}
