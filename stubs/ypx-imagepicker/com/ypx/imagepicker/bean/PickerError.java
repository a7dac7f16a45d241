// Stand-in for the YPX image picker: why a pick failed.
package com.ypx.imagepicker.bean;

public enum PickerError {
    MEDIA_NOT_FOUND(-1);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
