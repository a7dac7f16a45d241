/*
 * Typed handles to the views of the voice room search screen layout, looked up once after
 * inflation. The inflate overloads build the view tree and pass its root to bind. bind checks
 * fourteen children in a fixed order and throws at the first one missing, naming it. Only when all
 * are found is the binding built. The search field, the clear and back icons, the history, room,
 * user and qchat lists and the empty view then stay reachable through final fields for the life of
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.EmptyView;

public final class VoiceRoomSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView delIv;

    @NonNull
    public final EmptyView emptyView;

    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once.
     */
    @NonNull
    public final Group historyGroup;

    @NonNull
    public final RecyclerView historyRv;

    @NonNull
    public final FrameLayout prettyNumberFl;

    @NonNull
    public final RecyclerView qchatRv;

    @NonNull
    public final RecyclerView roomRv;

    @NonNull
    public final ImageView searchBackIv;

    @NonNull
    public final ImageView searchClearIv;

    @NonNull
    public final EditText searchEdt;

    @NonNull
    public final TextView searchTxt;

    @NonNull
    public final RecyclerView userRv;

    /**
     * Receives every view bind found, in the same order bind looks them up, with the root first.
     */
    public VoiceRoomSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delIv,
            @NonNull EmptyView emptyView, @NonNull Group historyGroup,
            @NonNull RecyclerView historyRv, @NonNull TextView historyTv,
            @NonNull FrameLayout prettyNumberFl, @NonNull RecyclerView qchatRv,
            @NonNull RecyclerView roomRv, @NonNull ImageView searchBackIv,
            @NonNull ImageView searchClearIv, @NonNull EditText searchEdt,
            @NonNull ConstraintLayout searchParentLl, @NonNull TextView searchTxt,
            @NonNull RecyclerView userRv) {
        this.rootView = rootView;
        this.delIv = delIv;
        this.emptyView = emptyView;
        this.historyGroup = historyGroup;
        this.historyRv = historyRv;
        this.prettyNumberFl = prettyNumberFl;
        this.qchatRv = qchatRv;
        this.roomRv = roomRv;
        this.searchBackIv = searchBackIv;
        this.searchClearIv = searchClearIv;
        this.searchEdt = searchEdt;
        this.searchTxt = searchTxt;
        this.userRv = userRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceRoomSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceRoomSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; it is attached below, and only when
        // attachToParent is true. That requires a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_voice_room_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceRoomSearchBinding bind(@NonNull View rootView) {
        // The first required view that cannot be found is reported by its binding name.
        String missingId;
        // Labeled block: each break jumps straight to the throw after it, skipping the constructor
        // call, so missingId names the lookup that failed.
        missingId: {
            missingId = "delIv";
            ImageView delIv = rootView.findViewById(R.id.del_iv);
            if (delIv == null) {
                break missingId;
            }

            missingId = "emptyView";
            EmptyView emptyView = rootView.findViewById(R.id.emptyView);
            if (emptyView == null) {
                break missingId;
            }

            missingId = "historyGroup";
            Group historyGroup = rootView.findViewById(R.id.history_group);
            if (historyGroup == null) {
                break missingId;
            }

            missingId = "historyRv";
            RecyclerView historyRv = rootView.findViewById(R.id.history_rv);
            if (historyRv == null) {
                break missingId;
            }

            // historyTv must exist like the others. A layout without R.id.history_tv ends bind
            // here with "historyTv", before any later view is checked.
            missingId = "historyTv";
            TextView historyTv = rootView.findViewById(R.id.history_tv);
            if (historyTv == null) {
                break missingId;
            }

            missingId = "prettyNumberFl";
            FrameLayout prettyNumberFl = rootView.findViewById(R.id.prettyNumberFl);
            if (prettyNumberFl == null) {
                break missingId;
            }

            missingId = "qchatRv";
            RecyclerView qchatRv = rootView.findViewById(R.id.qchat_rv);
            if (qchatRv == null) {
                break missingId;
            }

            missingId = "roomRv";
            RecyclerView roomRv = rootView.findViewById(R.id.room_rv);
            if (roomRv == null) {
                break missingId;
            }

            missingId = "searchBackIv";
            ImageView searchBackIv = rootView.findViewById(R.id.searchBackIv);
            if (searchBackIv == null) {
                break missingId;
            }

            missingId = "searchClearIv";
            ImageView searchClearIv = rootView.findViewById(R.id.searchClearIv);
            if (searchClearIv == null) {
                break missingId;
            }

            missingId = "searchEdt";
            EditText searchEdt = rootView.findViewById(R.id.searchEdt);
            if (searchEdt == null) {
                break missingId;
            }

            // searchParentLl is looked up as a ConstraintLayout and, like historyTv, is required
            // for bind to succeed before it is passed on to the constructor.
            missingId = "searchParentLl";
            ConstraintLayout searchParentLl = rootView.findViewById(R.id.searchParentLl);
            if (searchParentLl == null) {
                break missingId;
            }

            missingId = "searchTxt";
            TextView searchTxt = rootView.findViewById(R.id.searchTxt);
            if (searchTxt == null) {
                break missingId;
            }

            missingId = "userRv";
            RecyclerView userRv = rootView.findViewById(R.id.user_rv);
            if (userRv == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeeded. Casting the root throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new VoiceRoomSearchBinding((ConstraintLayout) rootView, delIv, emptyView,
                    historyGroup, historyRv, historyTv, prettyNumberFl, qchatRv, roomRv,
                    searchBackIv, searchClearIv, searchEdt, searchParentLl, searchTxt, userRv);
        }
        // Because the checks run in order, only the first gap is reported. For example, if both
        // R.id.del_iv and R.id.user_rv are absent, the message names only delIv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
