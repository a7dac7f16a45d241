// Stand-in for the Ping++ payment screen (billing is not rebuilt): it pays nothing and at once
// returns RESULT_OK with pay_result "cancel", the answer for an unpaid charge.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "cancel")
                .putExtra("error_msg", "")
                .putExtra("extra_msg", ""));
        finish();
    }
}
