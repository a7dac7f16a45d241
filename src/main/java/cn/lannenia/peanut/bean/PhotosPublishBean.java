package cn.lannenia.peanut.bean;

/**
 * The id under which a picture to be sent in a chat is published.
 */
public class PhotosPublishBean {
    public long photo_id;
}
