package cn.lannenia.peanut.bean;

/**
 * A song on the device that can be uploaded to a voice room's music: its media-store id, album,
 * file name (details), title, singer, path, length and size; status is its upload state (0 not
 * uploaded, 1 uploading, 2 uploaded).
 */
public class InquireMusicBean {
    public long id;
    public long albumId;
    public String details;
    public String name;
    public String singer;
    public String path;
    public int duration;
    public long size;
    public int status;

    public String getDetails() {
        return details;
    }

    public int getStatus() {
        return status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
