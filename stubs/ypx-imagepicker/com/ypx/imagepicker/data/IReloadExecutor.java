// Stand-in for the YPX image picker: reloads the picker's list.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
