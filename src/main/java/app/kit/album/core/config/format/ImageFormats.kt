/*
 * Returns a new set holding only the JPEG and PNG MIME types.
 */
package app.kit.album.core.config.format

import com.ypx.imagepicker.bean.MimeType

fun supportedFormats(): Set<MimeType> {
    return setOf(MimeType.JPEG, MimeType.PNG)
}
