package app.core.main.api.photo;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the paths of the photos picked on a page, in the order shown, and whether they changed
 * since the page's state was last cleared.
 */
public class SelectionHelper {
    public final List<String> paths = new ArrayList<>();
    public boolean changed;

    public SelectionHelper(FragmentActivity activity, SelectionListener listener) {
    }

    public void onPathsAdded(List<String> added) {
        paths.addAll(added);
        changed = true;
    }

    public void onPathRemoved(String path) {
        paths.remove(path);
        changed = true;
    }

    public void onItemMoved(int from, int to) {
        Collections.swap(paths, from, to);
        changed = true;
    }

    public boolean hasChanges() {
        return changed;
    }

    public void clearState() {
        paths.clear();
        changed = false;
    }

    public List<String> getPaths() {
        return new ArrayList<>(paths);
    }
}
