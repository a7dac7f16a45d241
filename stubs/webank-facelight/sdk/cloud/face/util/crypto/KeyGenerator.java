// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): a random AES key.
package sdk.cloud.face.util.crypto;

import java.security.SecureRandom;

public class KeyGenerator {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String generateAesKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return key.toString();
    }
}
