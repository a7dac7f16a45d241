// Stand-in for the NetEase IM SDK: an attachment that is a file. There is no upload: the file's own
// URI serves as its URL for every account in this process.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * setPath takes the URL, size and default name from the file as it is then, and toJson leaves out
 * the local path when sending, with subclasses adding fields through save.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected long size;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        File file = new File(path);
        this.path = path;
        this.url = Uri.fromFile(file).toString();
        this.size = file.length();
        if (displayName == null) {
            displayName = file.getName();
        }
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send) {
                json.put("path", path);
            }
            json.put("url", url);
            json.put("size", size);
            json.put("name", displayName);
            json.put("ext", getExtension());
            save(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    protected void save(JSONObject json) throws JSONException {
    }
}
