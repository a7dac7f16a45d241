// Stand-in for the YPX image picker: closes the picker's screens (the stand-in picker is a
// fragment in the caller's screen, so there are none to close).
package com.ypx.imagepicker.activity;

public class PickerActivityManager {
    public static void clear() {
    }
}
