// Stand-in for the YPX image picker: what the picker is busy with.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
