/*
 * Plain mutable holder of a trend item's text, checked flag, count and timestamp.
 */
package app.trend.model;

public class TrendItemState {

    public String text = "";

    public boolean checked = false;

    public int count = 0;

    public long timestamp;

}
