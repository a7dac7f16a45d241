package app.common.base.image.media;

/** An image or video that a media view shows: its URL (or resource) and whether it is a video. */
public interface MediaItem {
    Object getUrlPath();

    boolean isVideo();
}
