package app.core.main.api.photo;

import java.util.List;

/** Hears the picked photos' paths, in their order, after they changed. */
public interface SelectionListener {
    void onChanged(List<String> paths);
}
