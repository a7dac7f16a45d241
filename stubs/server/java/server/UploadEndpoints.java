package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Server stand-in: file uploads (FileUploader). POST api/auth/upload takes {name, content in
 * Base64}, keeps the file in memory and answers where it lives: url, key, contentMd5 (hex MD5 of
 * the content) and desc (the file's name).
 */
final class UploadEndpoints {
    static void register(Server s) {
        s.post("api/auth/upload", c -> {
            long uid = c.uid();
            String name = c.str("name", "file");
            byte[] content = Base64.getDecoder().decode(c.str("content", ""));
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
            JsonObject file = c.db.add("files", "key", Db.obj("uid", uid, "name", name, "contentMd5", md5, "_content", c.str("content", "")));
            String key = file.get("key").getAsString();
            return Db.obj("url", "http://" + c.header("Host") + "/files/" + key + "/" + name, "key", key,
                    "contentMd5", md5, "desc", name);
        });
    }
}
