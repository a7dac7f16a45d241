// Stand-in for SVGAPlayer (a renderer, not rebuilt): a parsed animation, holding only the size,
// frame rate and frame count of its movie.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Releases what the movie holds (its sounds and images); this stand-in holds neither. */
    public void clear() {
    }

    /** Nothing is drawn, so smoothing has no effect. */
    public void setAntiAlias(boolean antiAlias) {
    }
}
