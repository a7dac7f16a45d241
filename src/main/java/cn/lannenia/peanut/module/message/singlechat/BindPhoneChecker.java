package cn.lannenia.peanut.module.message.singlechat;

import android.text.TextUtils;

import app.prefs.UserManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Whether the logged-in user has bound a phone number; from tells which screen asks.
 */
public class BindPhoneChecker {

    public final String from;

    public BindPhoneChecker(String from) {
        this.from = from;
    }

    public void check(Function1<Boolean, Unit> result) {
        result.invoke(!TextUtils.isEmpty(UserManager.getPhone()));
    }
}
