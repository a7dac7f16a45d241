/*
 * Both callbacks have empty bodies, so subclasses override only the ones they need.
 */
package app.ui.listener;

import java.util.List;

import lib.model.ListItem;

public abstract class ResultListener {

    public void onItemsLoaded(List<ListItem> items) {

    }

    public void onLoadingChanged(boolean isLoading) {

    }
}
