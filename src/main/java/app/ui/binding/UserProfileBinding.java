/*
 * Gives typed access to the views of the fragment_user_profile layout, whose root is a
 * NestedScrollView. inflate builds the tree and passes the root to bind, which looks up thirteen
 * views by ID in a fixed order and builds the binding only if each one is present. The first
 * absent view stops the lookups and is named in a NullPointerException, so a layout edit that
 * removes or renames one of these IDs fails when the screen is first bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class UserProfileBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView, so getRoot returns it with its scroll methods available and no
     * cast needed.
     */
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final TextView giftGroupNumberTxt;

    @NonNull
    public final RecyclerView giftGroupWallRv;

    @NonNull
    public final TextView giftWallCountTxt;

    @NonNull
    public final RecyclerView giftWallRv;

    @NonNull
    public final LinearLayoutCompat infoLl;

    @NonNull
    public final FrameLayout makeFriendFl;

    @NonNull
    public final FrameLayout medalWallFl;

    @NonNull
    public final RecyclerView rvContractWall;

    @NonNull
    public final TextView tvContractWall;

    @NonNull
    public final TextView tvContractWallDetail;

    @NonNull
    public final TextView tvSignature;

    /**
     * Arguments are matched by position. Several neighbouring parameters share a type (TextView,
     * RecyclerView), so a reordered call would still compile while binding fields to the wrong
     * views.
     */
    public UserProfileBinding(@NonNull NestedScrollView root, @NonNull TextView giftGroupNumberTxt,
            @NonNull TextView giftGroupTxt, @NonNull RecyclerView giftGroupWallRv,
            @NonNull TextView giftWallCountTxt, @NonNull RecyclerView giftWallRv,
            @NonNull TextView giftWallTxt, @NonNull LinearLayoutCompat infoLl,
            @NonNull FrameLayout makeFriendFl, @NonNull FrameLayout medalWallFl,
            @NonNull RecyclerView rvContractWall, @NonNull TextView tvContractWall,
            @NonNull TextView tvContractWallDetail, @NonNull TextView tvSignature) {
        this.root = root;
        this.giftGroupNumberTxt = giftGroupNumberTxt;
        this.giftGroupWallRv = giftGroupWallRv;
        this.giftWallCountTxt = giftWallCountTxt;
        this.giftWallRv = giftWallRv;
        this.infoLl = infoLl;
        this.makeFriendFl = makeFriendFl;
        this.medalWallFl = medalWallFl;
        this.rvContractWall = rvContractWall;
        this.tvContractWall = tvContractWall;
        this.tvContractWallDetail = tvContractWallDetail;
        this.tvSignature = tvSignature;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the addView below does the attaching and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "giftGroupNumberTxt";
            TextView giftGroupNumberTxt = (TextView) rootView.findViewById(R.id.giftGroupNumberTxt);
            if (giftGroupNumberTxt == null) {
                break missingId;
            }

            missingId = "giftGroupTxt";
            TextView giftGroupTxt = (TextView) rootView.findViewById(R.id.giftGroupTxt);
            if (giftGroupTxt == null) {
                break missingId;
            }

            missingId = "giftGroupWallRv";
            RecyclerView giftGroupWallRv = (RecyclerView) rootView.findViewById(R.id.giftGroupWallRv);
            if (giftGroupWallRv == null) {
                break missingId;
            }

            missingId = "giftWallCountTxt";
            TextView giftWallCountTxt = (TextView) rootView.findViewById(R.id.giftWallCountTxt);
            if (giftWallCountTxt == null) {
                break missingId;
            }

            missingId = "giftWallRv";
            RecyclerView giftWallRv = (RecyclerView) rootView.findViewById(R.id.giftWallRv);
            if (giftWallRv == null) {
                break missingId;
            }

            missingId = "giftWallTxt";
            TextView giftWallTxt = (TextView) rootView.findViewById(R.id.giftWallTxt);
            if (giftWallTxt == null) {
                break missingId;
            }

            // The reported name is the field name, not the resource name: if info_ll is missing,
            // the message ends with "infoLl".
            missingId = "infoLl";
            LinearLayoutCompat infoLl = (LinearLayoutCompat) rootView.findViewById(R.id.info_ll);
            if (infoLl == null) {
                break missingId;
            }

            missingId = "makeFriendFl";
            FrameLayout makeFriendFl = (FrameLayout) rootView.findViewById(R.id.makeFriendFl);
            if (makeFriendFl == null) {
                break missingId;
            }

            missingId = "medalWallFl";
            FrameLayout medalWallFl = (FrameLayout) rootView.findViewById(R.id.medalWallFl);
            if (medalWallFl == null) {
                break missingId;
            }

            missingId = "rvContractWall";
            RecyclerView rvContractWall = (RecyclerView) rootView.findViewById(R.id.rvContractWall);
            if (rvContractWall == null) {
                break missingId;
            }

            missingId = "tvContractWall";
            TextView tvContractWall = (TextView) rootView.findViewById(R.id.tvContractWall);
            if (tvContractWall == null) {
                break missingId;
            }

            missingId = "tvContractWallDetail";
            TextView tvContractWallDetail = (TextView) rootView.findViewById(R.id.tvContractWallDetail);
            if (tvContractWallDetail == null) {
                break missingId;
            }

            missingId = "tvSignature";
            TextView tvSignature = (TextView) rootView.findViewById(R.id.tvSignature);
            if (tvSignature == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // NestedScrollView.
            return new UserProfileBinding((NestedScrollView) rootView, giftGroupNumberTxt,
                    giftGroupTxt, giftGroupWallRv, giftWallCountTxt, giftWallRv, giftWallTxt,
                    infoLl, makeFriendFl, medalWallFl, rvContractWall, tvContractWall,
                    tvContractWallDetail, tvSignature);
        }
        // For example, if only tv_signature is missing, twelve lookups succeed, missingId is
        // "tvSignature", and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
