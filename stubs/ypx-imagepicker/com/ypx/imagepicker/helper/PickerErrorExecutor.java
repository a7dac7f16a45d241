// Stand-in for the YPX image picker: tells the user why a pick failed.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.widget.Toast;

public class PickerErrorExecutor {
    public static void executeError(Activity activity, int code) {
        Toast.makeText(activity, String.valueOf(code), Toast.LENGTH_SHORT).show();
    }
}
