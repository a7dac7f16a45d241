package server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Server stand-in: file uploads (FileUploader) and device ids. POST api/auth/upload takes {name,
 * content in Base64}, keeps the file in memory under the hex MD5 of its content and answers where
 * it lives: url, key and contentMd5 (both that MD5) and desc (the file's name), a URL that GET
 * files/{md5}/{name} serves. PUT api/auth/user/device keeps the device_token of the logged-in user.
 */
final class FnetEndpoints {
    static void register(Server s) {
        s.post("api/auth/upload", c -> {
            long uid = c.uid();
            String name = c.str("name", "file");
            byte[] content = Base64.getDecoder().decode(c.str("content", ""));
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
            c.db.add("files", "key", Db.obj("key", md5, "uid", uid, "name", name, "_content", c.str("content", "")));
            return Db.obj("url", "http://" + c.header("Host") + "/files/" + md5 + "/" + name, "key", md5,
                    "contentMd5", md5, "desc", name);
        });
        s.get("files/{md5}/{name}", c -> Base64.getDecoder().decode(
                c.db.need("files", "key", c.var("md5"), 404, "文件不存在").get("_content").getAsString()));
        s.put("api/auth/user/device", c -> {
            c.user().addProperty("device_token", c.str("device_token", ""));
            return "";
        });
    }
}
