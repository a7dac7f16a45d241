package app.kit.album.core.config.format

import lib.media.picker.type.ImageFormat

/**
 * Builds a new set on every call that holds only JPEG and PNG.
 */
fun supportedFormats(): Set<ImageFormat> {
    return setOf(ImageFormat.JPEG, ImageFormat.PNG)
}
