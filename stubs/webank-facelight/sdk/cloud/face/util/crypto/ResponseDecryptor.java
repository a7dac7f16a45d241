// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): decrypts the service's answers, which never come
// (it always fails).
package sdk.cloud.face.util.crypto;

public class ResponseDecryptor {
    private static final ResponseDecryptor INSTANCE = new ResponseDecryptor();

    public static ResponseDecryptor getInstance() {
        return INSTANCE;
    }

    public <T> T decrypt(String encrypted, Class<T> type, String aesKey) throws Exception {
        throw new Exception("no answer of the verification service to decrypt");
    }
}
