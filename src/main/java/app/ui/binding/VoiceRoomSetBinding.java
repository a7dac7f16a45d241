/*
 * Typed handles to the views of the voice room settings screen: the name, announcement and welcome
 * fields, a manager list, a switch, a text view and an included title bar. bind looks up each of
 * these in a fixed order and stops at the first one missing with a NullPointerException naming it.
 * The included toolbar is wrapped in its own ToolbarBinding rather than kept as a bare view. The
 * root is private and reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

public final class VoiceRoomSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EditText etRoomAnnounce;

    @NonNull
    public final EditText etRoomName;

    @NonNull
    public final EditText etRoomWelcome;

    /**
     * A nested binding over the included toolbar layout, so its children are reached through it
     * rather than through this class.
     */
    @NonNull
    public final ToolbarBinding includeTitleBar;

    @NonNull
    public final RecyclerView rvManager;

    @NonNull
    public final Switch switcher;

    @NonNull
    public final TextView tvRoomSet;

    public VoiceRoomSetBinding(@NonNull ConstraintLayout root, @NonNull EditText etRoomAnnounce,
            @NonNull EditText etRoomName, @NonNull EditText etRoomWelcome,
            @NonNull ToolbarBinding includeTitleBar, @NonNull RecyclerView rvManager,
            @NonNull Switch switcher, @NonNull TextView tvRoomSet) {
        this.root = root;
        this.etRoomAnnounce = etRoomAnnounce;
        this.etRoomName = etRoomName;
        this.etRoomWelcome = etRoomWelcome;
        this.includeTitleBar = includeTitleBar;
        this.rvManager = rvManager;
        this.switcher = switcher;
        this.tvRoomSet = tvRoomSet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VoiceRoomSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceRoomSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The root is added to parent below only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_voice_room_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceRoomSetBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        // Labeled block: a break lands on the throw below with missingId set to the view that was
        // not found.
        missingId: {
            missingId = "etRoomAnnounce";
            EditText etRoomAnnounce = (EditText) rootView.findViewById(R.id.et_room_announce);
            if (etRoomAnnounce == null) {
                break missingId;
            }

            missingId = "etRoomName";
            EditText etRoomName = (EditText) rootView.findViewById(R.id.et_room_name);
            if (etRoomName == null) {
                break missingId;
            }

            missingId = "etRoomWelcome";
            EditText etRoomWelcome = (EditText) rootView.findViewById(R.id.et_room_welcome);
            if (etRoomWelcome == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // The include's ID identifies the included layout's root, so this finds that root
            // view.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            // ToolbarBinding.bind does its own lookups inside the included layout and may throw
            // for its own children before the checks below run.
            ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

            missingId = "rvManager";
            RecyclerView rvManager = (RecyclerView) rootView.findViewById(R.id.rv_manager);
            if (rvManager == null) {
                break missingId;
            }

            missingId = "switcher";
            Switch switcher = (Switch) rootView.findViewById(R.id.switcher);
            if (switcher == null) {
                break missingId;
            }

            missingId = "tvRoomSet";
            TextView tvRoomSet = (TextView) rootView.findViewById(R.id.tv_room_set);
            if (tvRoomSet == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new VoiceRoomSetBinding((ConstraintLayout) rootView, etRoomAnnounce, etRoomName,
                    etRoomWelcome, binding_includeTitleBar, rvManager, switcher, tvRoomSet);
        }
        // The message uses the field name. For example, a layout lacking R.id.switcher gives
        // "Missing required view with ID: switcher".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
