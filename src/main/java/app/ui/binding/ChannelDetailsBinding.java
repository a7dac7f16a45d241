/*
 * Binds the channel details screen layout to typed view references. inflate builds the tree from
 * R.layout.activity_channel_details and passes it to bind. bind looks up each required id under
 * the root, then either returns an instance holding those views or throws a NullPointerException
 * naming the first one it could not find. Callers reach the views through the public final fields
 * and getRoot, and the included title bar is wrapped in its own ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

/**
 * Every reference is final and set once in the constructor, so an instance always describes one
 * inflated tree; a different root needs a fresh call to bind.
 */
public final class ChannelDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView channelNameTv;

    @NonNull
    public final LinearLayout channelNameView;

    @NonNull
    public final FrameLayout deleteView;

    /**
     * Holds a nested binding rather than a raw view, built by ToolbarBinding.bind from whatever
     * view carries R.id.include_title_bar.
     */
    @NonNull
    public final ToolbarBinding includeTitleBar;

    @NonNull
    public final FrameLayout inviteView;

    @NonNull
    public final FrameLayout privateChannel;

    @NonNull
    public final SwitchCompat switchPassWord;

    /**
     * bind calls this with values it has already checked for null. A direct caller must keep the
     * same argument order, because several parameters share a type and a swap would still compile.
     */
    public ChannelDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channelNameTv,
            @NonNull LinearLayout channelNameView, @NonNull FrameLayout deleteView,
            @NonNull ToolbarBinding includeTitleBar, @NonNull FrameLayout inviteView,
            @NonNull FrameLayout privateChannel, @NonNull LinearLayout starInfoCl,
            @NonNull TextView starInfoTitleTv, @NonNull SwitchCompat switchPassWord) {
        this.rootView = rootView;
        this.channelNameTv = channelNameTv;
        this.channelNameView = channelNameView;
        this.deleteView = deleteView;
        this.includeTitleBar = includeTitleBar;
        this.inviteView = inviteView;
        this.privateChannel = privateChannel;
        this.switchPassWord = switchPassWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attaching is
        // left to the step below. With attachToParent true and a null parent, addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_channel_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws only once the root is already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ChannelDetailsBinding bind(@NonNull View rootView) {
        // The first required view that cannot be found is reported by its binding name.
        String missingId;
        // Each failed lookup breaks out of this labelled block and goes straight to the throw at
        // the end. missingId is reassigned before every lookup, so it always names the view being
        // checked. For example, if channel_name_tv is found but channel_name_view is not, the
        // message ends in channelNameView.
        missingId: {
            missingId = "channelNameTv";
            TextView channelNameTv = rootView.findViewById(R.id.channel_name_tv);
            if (channelNameTv == null) {
                break missingId;
            }

            missingId = "channelNameView";
            LinearLayout channelNameView = rootView.findViewById(R.id.channel_name_view);
            if (channelNameView == null) {
                break missingId;
            }

            missingId = "deleteView";
            FrameLayout deleteView = rootView.findViewById(R.id.delete_view);
            if (deleteView == null) {
                break missingId;
            }

            missingId = "includeTitleBar";
            // Looked up as a plain View because it is the root of the included layout. The nested
            // binding is built here, before inviteView and the later ids are checked.
            View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
            if (includeTitleBar == null) {
                break missingId;
            }
            ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

            missingId = "inviteView";
            FrameLayout inviteView = rootView.findViewById(R.id.invite_view);
            if (inviteView == null) {
                break missingId;
            }

            missingId = "privateChannel";
            FrameLayout privateChannel = rootView.findViewById(R.id.private_channel);
            if (privateChannel == null) {
                break missingId;
            }

            // These two ids are required like the rest, so removing either from the layout makes
            // bind throw.
            missingId = "starInfoCl";
            LinearLayout starInfoCl = rootView.findViewById(R.id.star_info_cl);
            if (starInfoCl == null) {
                break missingId;
            }

            missingId = "starInfoTitleTv";
            TextView starInfoTitleTv = rootView.findViewById(R.id.star_info_title_tv);
            if (starInfoTitleTv == null) {
                break missingId;
            }

            missingId = "switchPassWord";
            SwitchCompat switchPassWord = rootView.findViewById(R.id.switch_pass_word);
            if (switchPassWord == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout root to be a
            // ConstraintLayout; if it is not, a ClassCastException is thrown instead of the
            // missing-id error.
            return new ChannelDetailsBinding((ConstraintLayout) rootView, channelNameTv,
                    channelNameView, deleteView, binding_includeTitleBar, inviteView,
                    privateChannel, starInfoCl, starInfoTitleTv, switchPassWord);
        }
        // Reached only through a break, with missingId holding the binding name of the absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
