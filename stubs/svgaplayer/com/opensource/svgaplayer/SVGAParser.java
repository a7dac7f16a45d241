// Stand-in for SVGAPlayer (a renderer, not rebuilt): reads an animation's movie header (size,
// frame rate, frame count) from the 1.x format (a zip holding movie.spec) and hands it to the
// ParseCompletion on the main thread; anything it cannot read (the 2.x protobuf format, a missing
// asset, a failed download, an asset asked of the shared parser, which has no context) goes to
// onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public static final class Companion {
        public static SVGAParser shareParser() {
            return SVGAParser.shareParser();
        }
    }

    private static SVGAParser shared;
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        if (shared == null) shared = new SVGAParser(null);
        return shared;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity = null;
        if (context != null) {
            // The asset is read and unzipped on the calling thread, so a caller on the main thread
            // waits here; SVGAPlayer does this decoding on a background thread of its own and only
            // then reports on the main thread.
            try (InputStream in = context.getAssets().open(name)) {
                entity = read(in);
            } catch (IOException | RuntimeException e) {
                entity = null;
            }
        }
        deliver(entity, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback, PlayCallback playCallback) {
        downloads.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = url.openStream()) {
                entity = read(in);
            } catch (IOException | RuntimeException e) {
                entity = null;
            }
            deliver(entity, callback);
        });
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) return;
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    // The 1.x file: a zip whose movie.spec is JSON {"movie": {"viewBox": {"width", "height"},
    // "fps", "frames"}, ...}. Returns null for anything else.
    private static SVGAVideoEntity read(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (!"movie.spec".equals(entry.getName())) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = zip.read(buffer)) > 0) out.write(buffer, 0, n);
            try {
                JSONObject movie = new JSONObject(out.toString("UTF-8")).getJSONObject("movie");
                JSONObject viewBox = movie.getJSONObject("viewBox");
                int fps = movie.getInt("fps");
                int frames = movie.getInt("frames");
                if (fps <= 0 || frames <= 0) return null;
                return new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"), fps, frames);
            } catch (org.json.JSONException e) {
                return null;
            }
        }
        return null;
    }
}
