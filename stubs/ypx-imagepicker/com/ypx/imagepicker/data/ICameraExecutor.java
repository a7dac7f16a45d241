// Stand-in for the YPX image picker: takes a photo or video for the picker (the stand-in has no camera cell).
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
}
