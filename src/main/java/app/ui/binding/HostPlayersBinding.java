/*
 * Holds typed references to a ConstraintLayout that shows a host avatar, a count text and a
 * RecyclerView of players. It offers only bind, so the caller must supply an already inflated
 * tree. bind looks up four ids in order and throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * View binding class for a host avatar with a list of players.
 */
public final class HostPlayersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final RoundedImageView hostAvatarIv;

  @NonNull
  public final RecyclerView playersList;

  /**
   * Stores the references it is given without checking them. bind calls it only after every lookup
   * has succeeded.
   */
  public HostPlayersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countTv,
      @NonNull RoundedImageView hostAvatarIv, @NonNull RecyclerView playersList,
      @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.hostAvatarIv = hostAvatarIv;
    this.playersList = playersList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order count_tv, host_avatar_iv, players_list, tag_tv decides which name the error carries
   * when several views are absent. For example, if both players_list and tag_tv are absent, the
   * message ends in playersList.
   */
  @NonNull
  public static HostPlayersBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "countTv";
      TextView countTv = rootView.findViewById(R.id.count_tv);
      if (countTv == null) {
        break missingId;
      }

      missingName = "hostAvatarIv";
      RoundedImageView hostAvatarIv = rootView.findViewById(R.id.host_avatar_iv);
      if (hostAvatarIv == null) {
        break missingId;
      }

      missingName = "playersList";
      RecyclerView playersList = rootView.findViewById(R.id.players_list);
      if (playersList == null) {
        break missingId;
      }

      missingName = "tagTv";
      TextView tagTv = rootView.findViewById(R.id.tag_tv);
      if (tagTv == null) {
        break missingId;
      }

      return new HostPlayersBinding((ConstraintLayout) rootView, countTv, hostAvatarIv, playersList,
          tagTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
