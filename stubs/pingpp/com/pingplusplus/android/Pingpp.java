// Stand-in for the Ping++ payment SDK (billing is not rebuilt): createPayment opens
// PaymentActivity, which answers unpaid ("cancel") through onActivityResult, as the SDK's own
// screen does when the user backs out. A paid answer comes only from a test's own result.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(paymentIntent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        fragment.startActivityForResult(paymentIntent(fragment.requireContext(), charge), REQUEST_CODE_PAYMENT);
    }

    private static Intent paymentIntent(android.content.Context context, String charge) {
        return new Intent(context, PaymentActivity.class).putExtra("charge", charge);
    }
}
