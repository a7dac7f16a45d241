/*
 * Runs a RecyclerView grid of picked image paths that ends in an "add" cell. objects mirrors
 * selectedPaths and appends the marker 1 while the count is below maxCount. Tapping the add cell
 * opens the gallery, delete icons remove paths, and drags reorder selectedPaths. Every edit is
 * mirrored into SelectionHelper. notifyCallbackIfChanged passes helper.getPaths() to the
 * SelectionListener when selectedPaths differs from originalPaths and the helper reports changes.
 * setupAdapter runs inside the constructor, so the RecyclerView must be assigned before it runs.
 */
package app.mine.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.module.user.adapter.UserIvListAdapter;

import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import app.im.chat.util.log.file.AppLogger;
import app.chat.ImagePicker;
import app.core.main.api.photo.SelectionHelper;
import app.core.main.api.photo.SelectionListener;
import app.common.ui.ViewHelpersKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridHelper {

    public FragmentActivity activity;
    public Fragment fragment;
    /**
     * When true, a long press on an image cell (view type 0) starts a drag through the
     * ItemTouchHelper.
     */
    public boolean longPressDrag;
    public SelectionHelper helper;

    /**
     * Caps the grid: it decides whether the add cell is shown and how many images the gallery may
     * return.
     */
    public int maxCount = 8;
    /**
     * The adapter's backing list, holding path strings followed by the Integer 1 for the add cell.
     * The adapter gets this same list, so refreshItems rebuilds it in place.
     */
    public List<Object> objects = new ArrayList<>();
    public List<String> selectedPaths;
    /**
     * Baseline for isSameAsOriginal; it is compared by toString, so both content and order count.
     */
    public List<String> originalPaths;
    public UserIvListAdapter adapter;
    public RecyclerView recyclerView;

    public int columns = 3;

    public SelectionListener callback;
    public AddClickListener addClickListener;

    /**
     * Keeps the fragment so the add cell opens the gallery from the fragment rather than the
     * activity, and uses a fixed spacing of 24.
     */
    public ImageGridHelper(Fragment fragment, RecyclerView rv, boolean longPressDrag, int maxCount, int columns, SelectionListener callback) {
        this(fragment.getActivity(), rv, longPressDrag, maxCount, columns, 24, callback);
        this.fragment = fragment;
    }

    public ImageGridHelper(FragmentActivity activity, RecyclerView rv, boolean longPressDrag, int maxCount, int columns, int spacing, SelectionListener callback) {
        this.activity = activity;
        this.recyclerView = rv;
        recyclerView.addItemDecoration(ViewHelpersKt.createSpaceDivider(activity, spacing));
        this.helper = new SelectionHelper(activity, callback);
        this.callback = callback;
        this.maxCount = maxCount;
        this.columns = columns;
        this.longPressDrag = longPressDrag;
        setupAdapter();
    }

    /**
     * Seeds objects with the add marker, so a fresh grid shows only the add cell.
     */
    public final void setupAdapter() {
        // 1 marks the trailing "add" cell
        objects.add(1);
        adapter = new UserIvListAdapter(objects, columns);
        DraggableController controller = new DraggableController(adapter);
        // Automatic long-press drag is off, so a drag starts only through startDrag in the
        // long-click listener, which checks longPressDrag and the view type.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(controller) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        };
        controller.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                AppLogger.log("onItemDragEnd");
                notifyCallbackIfChanged();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Both indexes must fall inside selectedPaths, so moves onto the add cell (index
                // == size) are ignored.
                if (!isValidIndex(from) || !isValidIndex(to)) {
                    return;
                }
                // The item moves by adjacent swaps. Moving from 0 to 2 swaps (0,1) then (1,2),
                // turning [a,b,c] into [b,c,a]. Each step is mirrored in the helper.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(selectedPaths, i, i + 1);
                        if (helper != null)
                            helper.onItemMoved(i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(selectedPaths, i, i - 1);
                        helper.onItemMoved(i, i - 1);
                    }
                }
            }
        });
        ItemTouchHelper dragHelper = new ItemTouchHelper(callback);

        // Returning false leaves the long click unconsumed.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (longPressDrag && adapter.getItemViewType(position) == 0) {
                dragHelper.startDrag(recyclerView.getChildViewHolder(view));
            }
            return false;
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 1) {
                // Remaining slots: with maxCount 8 and 3 paths selected, the gallery is asked for
                // 5 images, using request code 100.
                int count = maxCount - (this.selectedPaths == null ? 0 : this.selectedPaths.size());
                if (this.fragment != null) {
                    ImagePicker.openGallery(this.fragment, count, 100);
                } else if (this.activity != null) {
                    ImagePicker.openGallery(this.activity, count, 100);
                }
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Adapter and path list are cut at the same position, because image cells come
                // before the add cell and so positions match path indexes. refreshItems then
                // brings back the add cell if the count dropped below maxCount.
                adapter.remove(position);
                String path = selectedPaths.remove(position);
                helper.onPathRemoved(path);
                refreshItems();
                notifyCallbackIfChanged();
            }
        });

        controller.enableDragItem(dragHelper);

        dragHelper.attachToRecyclerView(this.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends the add marker only while the count is under maxCount, so 8 paths with maxCount 8
     * hide it. selectedPaths must be non-null here.
     */
    public final void refreshItems() {
        objects.clear();
        objects.addAll(selectedPaths);
        if (selectedPaths.size() < maxCount) {
            objects.add(1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * With pending helper changes, it reports them and returns false. Otherwise it clears the
     * helper state and returns true.
     */
    public boolean handleBack() {
        if (helper.hasChanges()) {
            notifyCallbackIfChanged();
            return false;
        }
        helper.clearState();
        return true;
    }

    public void setOnAddClickListener(AddClickListener listener) {
        this.addClickListener = listener;
    }

    public List<String> getPaths() {
        return helper.getPaths();
    }

    /**
     * Nothing is added once selectedPaths already holds maxCount entries. Otherwise the whole
     * batch is appended, the grid is rebuilt and the helper is told.
     */
    public void addPaths(List<String> paths) {

        if (paths == null || paths.size() == 0) {
            return;
        }
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        if (selectedPaths.size() >= maxCount) {
            return;
        }
        selectedPaths.addAll(paths);
        refreshItems();
        helper.onPathsAdded(paths);
    }

    public final boolean isSameAsOriginal() {
        // Two null lists count as equal. Otherwise both must be non-null with identical toString
        // output, meaning the same elements in the same order.
        return ((originalPaths == null && selectedPaths == null) || (originalPaths != null && selectedPaths != null && TextUtils.equals(originalPaths.toString(), selectedPaths.toString())));
    }

    /**
     * Stays silent when the paths match the baseline or the helper sees no change.
     */
    public final void notifyCallbackIfChanged() {
        if (isSameAsOriginal()) {
            return;
        }
        if (helper.hasChanges()) {
            List<String> paths = helper.getPaths();
            if (callback != null) {
                callback.onChanged(paths);
            }
        }
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < selectedPaths.size();
    }

    /**
     * Extra hook that runs after the add cell has opened the gallery.
     */
    public interface AddClickListener {

        void onAddClick();
    }
}
