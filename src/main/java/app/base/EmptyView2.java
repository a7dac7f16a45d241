/*
 * Contract for a placeholder view: supplies its View, shows empty state, reloads, reports reload
 * clicks.
 */
package app.base;

import android.view.View;

public interface EmptyView2 {
    View getEmptyView();

    void setOnClickListener(OnReloadListener listener);

    void reload();

    void showEmpty();

    interface OnReloadListener {
        void onReload();
    }
}
