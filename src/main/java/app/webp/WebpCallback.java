/*
 * Called by WebpConverterTask on the main thread with the saved file's path.
 */
package app.webp;

public interface WebpCallback {
    void onResult(String path);
}
