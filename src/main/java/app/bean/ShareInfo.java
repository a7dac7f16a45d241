/*
 * Holds share data in three public strings: image URL, title and link.
 */
package app.bean;

import androidx.annotation.Keep;

@Keep
public class ShareInfo {
    public String imageUrl;
    public String title;
    public String url ;
}
