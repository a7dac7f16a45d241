// Stand-in for the YPX image picker: a folder of media (here always all of it).
package com.ypx.imagepicker.bean;

import java.util.ArrayList;

public class ImageSet {
    public String name;
    public ArrayList<ImageItem> imageItems;
}
