/*
 * Binds a layout whose root is a FrameLayout to typed fields. bind is the only factory: it looks
 * up four children by R.id in order and throws a NullPointerException naming the first absent one.
 * Otherwise it casts rootView to FrameLayout and builds the binding. Callers inflate the layout
 * themselves and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class ViewStubLiveBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RoundedImageView liveCoverIv;

    @NonNull
    public final TextView liveRoomNameTv;

    public ViewStubLiveBinding(@NonNull FrameLayout root,
                            @NonNull TextView goToLiveTv,
                            @NonNull RoundedImageView liveCoverIv,
                            @NonNull TextView liveRoomNameTv,
                            @NonNull LinearLayout topTextLl) {
        this.root = root;
        this.liveCoverIv = liveCoverIv;
        this.liveRoomNameTv = liveRoomNameTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Since this class has no inflate, the caller decides how the hierarchy is created. bind needs
     * only its root, which must be a FrameLayout or the final cast throws ClassCastException.
     */
    @NonNull
    public static ViewStubLiveBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.go_to_live_tv;
            TextView goToLiveTv = rootView.findViewById(id);
            if (goToLiveTv == null) {
                missingId = "goToLiveTv";
                break missingId;
            }

            id = R.id.live_cover_iv;
            // findViewById casts to RoundedImageView, so a view of another class under this ID
            // throws ClassCastException rather than reaching the null check.
            RoundedImageView liveCoverIv = rootView.findViewById(id);
            if (liveCoverIv == null) {
                missingId = "liveCoverIv";
                break missingId;
            }

            id = R.id.live_room_name_tv;
            TextView liveRoomNameTv = rootView.findViewById(id);
            if (liveRoomNameTv == null) {
                missingId = "liveRoomNameTv";
                break missingId;
            }

            id = R.id.top_text_ll;
            LinearLayout topTextLl = rootView.findViewById(id);
            if (topTextLl == null) {
                missingId = "topTextLl";
                break missingId;
            }

            return new ViewStubLiveBinding((FrameLayout) rootView, goToLiveTv, liveCoverIv,
                    liveRoomNameTv, topTextLl);
        }
        // Worked example: if R.id.top_text_ll is absent, the first three lookups succeed and the
        // message reads "Missing required view with ID: topTextLl".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
