// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): its screen, which verifies nothing and closes.
package com.webank.facelight.ui;

import android.app.Activity;
import android.os.Bundle;

public class FaceVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
