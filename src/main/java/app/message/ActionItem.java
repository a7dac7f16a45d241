package app.message;

/**
 * One entry of a long-press menu: its title and what it does.
 */
public interface ActionItem {
    String getTitle();

    Runnable getAction();
}
