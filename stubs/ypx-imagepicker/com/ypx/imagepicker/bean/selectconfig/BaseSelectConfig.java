// Stand-in for the YPX image picker: what may be picked.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.HashSet;
import java.util.Set;

public class BaseSelectConfig {
    public int maxCount = 1;
    public int columnCount = 4;
    public Set<MimeType> mimeTypes = new HashSet<>();
    public long minVideoDuration;
    public long maxVideoDuration = Long.MAX_VALUE;
}
