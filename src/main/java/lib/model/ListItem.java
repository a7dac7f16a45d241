package lib.model;

/**
 * An item of a loaded list, as ResultListener.onItemsLoaded hands it on.
 */
public interface ListItem {
}
