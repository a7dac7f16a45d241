/*
 * Empty model class; @Keep stops code shrinking from removing or renaming it.
 */
package app.bean;

import androidx.annotation.Keep;

@Keep
public class GiftBean2 {
}
