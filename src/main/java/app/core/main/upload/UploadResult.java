package app.core.main.upload;

/**
 * Where an uploaded file now lives: its URL, its key on the server (the MD5 of its content), that
 * MD5 (hex) and the server's description of it (the file's name).
 */
public class UploadResult {
    public String url;
    public String key;
    public String desc;
    public String contentMd5;

    public String getFileUrl() {
        return url;
    }

    public String getMd5() {
        return contentMd5;
    }
}
