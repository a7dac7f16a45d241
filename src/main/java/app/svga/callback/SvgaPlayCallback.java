package app.svga.callback;

import h.o.a.c;

/**
 * Empty defaults; subclasses must implement only onQueueEmpty.
 */
public abstract class SvgaPlayCallback implements c {
    @Override
    public void a() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void b() {
    }

    @Override
    public void a(int i, double v) {

    }

    public abstract void onQueueEmpty();
}
