package app.base.widget.banner.listener;

/**
 * Hears a tap on a banner page.
 */
public interface BannerListener {
    void onBannerClick(int position);
}
