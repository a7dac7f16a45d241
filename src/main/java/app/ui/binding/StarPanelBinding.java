/*
 * Maps a star panel view tree to typed fields for its dissolve text, function area and
 * RecyclerView, invitation area, member area with its avatar row and text, and notice area. This
 * class has no inflate methods, so the caller must already hold the inflated view and pass it to
 * bind. bind looks up fourteen ids in a fixed order and throws NullPointerException naming the
 * first one it cannot find. The constructor runs only when all fourteen are found, so every field
 * is non-null afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class StarPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView starDissolveTv;

  @NonNull
  public final ConstraintLayout starFunctionCl;

  @NonNull
  public final RecyclerView starFunctionRv;

  @NonNull
  public final ConstraintLayout starInvitationCl;

  @NonNull
  public final LinearLayoutCompat starMemberAvatarLl;

  @NonNull
  public final ConstraintLayout starMemberCl;

  @NonNull
  public final TextView starMemberTv;

  @NonNull
  public final ConstraintLayout starNoticeCl;

  /**
   * The parameters drop the star prefix that the fields carry: dissolveTv goes to starDissolveTv,
   * functionCl goes to starFunctionCl, and so on. When the layout changes, keep this parameter
   * order in step with the argument list that bind builds.
   */
  public StarPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dissolveTv,
      @NonNull ConstraintLayout functionCl, @NonNull RecyclerView functionRv,
      @NonNull TextView functionTitleTv, @NonNull ConstraintLayout invitationCl,
      @NonNull ImageView invitationMoreIv, @NonNull TextView invitationTv,
      @NonNull LinearLayoutCompat memberAvatarLl, @NonNull ConstraintLayout memberCl,
      @NonNull ImageView memberMoreIv, @NonNull TextView memberTv,
      @NonNull ConstraintLayout noticeCl, @NonNull ImageView noticeMoreIv,
      @NonNull TextView noticeTv) {
    this.rootView = rootView;
    this.starDissolveTv = dissolveTv;
    this.starFunctionCl = functionCl;
    this.starFunctionRv = functionRv;
    this.starInvitationCl = invitationCl;
    this.starMemberAvatarLl = memberAvatarLl;
    this.starMemberCl = memberCl;
    this.starMemberTv = memberTv;
    this.starNoticeCl = noticeCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById also matches the passed view itself, so rootView may carry one of these ids. It
   * must still be a ConstraintLayout for the cast at the end, which happens only after every
   * lookup has passed.
   */
  @NonNull
  public static StarPanelBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup assigns id and missingId before searching, so a break carries the name of the
    // view that failed. For example, with star_function_rv missing, the first two lookups succeed
    // and the exception reads "Missing required view with ID: starFunctionRv".
    missingId: {
      id = R.id.star_dissolve_tv;
      missingId = "starDissolveTv";
      TextView dissolveTv = rootView.findViewById(id);
      if (dissolveTv == null) {
        break missingId;
      }

      id = R.id.star_function_cl;
      missingId = "starFunctionCl";
      ConstraintLayout functionCl = rootView.findViewById(id);
      if (functionCl == null) {
        break missingId;
      }

      id = R.id.star_function_rv;
      missingId = "starFunctionRv";
      RecyclerView functionRv = rootView.findViewById(id);
      if (functionRv == null) {
        break missingId;
      }

      id = R.id.star_function_title_tv;
      missingId = "starFunctionTitleTv";
      TextView functionTitleTv = rootView.findViewById(id);
      if (functionTitleTv == null) {
        break missingId;
      }

      id = R.id.star_invitation_cl;
      missingId = "starInvitationCl";
      ConstraintLayout invitationCl = rootView.findViewById(id);
      if (invitationCl == null) {
        break missingId;
      }

      id = R.id.star_invitation_more_iv;
      missingId = "starInvitationMoreIv";
      ImageView invitationMoreIv = rootView.findViewById(id);
      if (invitationMoreIv == null) {
        break missingId;
      }

      id = R.id.star_invitation_tv;
      missingId = "starInvitationTv";
      TextView invitationTv = rootView.findViewById(id);
      if (invitationTv == null) {
        break missingId;
      }

      id = R.id.star_member_avatar_ll;
      missingId = "starMemberAvatarLl";
      LinearLayoutCompat memberAvatarLl = rootView.findViewById(id);
      if (memberAvatarLl == null) {
        break missingId;
      }

      id = R.id.star_member_cl;
      missingId = "starMemberCl";
      ConstraintLayout memberCl = rootView.findViewById(id);
      if (memberCl == null) {
        break missingId;
      }

      id = R.id.star_member_more_iv;
      missingId = "starMemberMoreIv";
      ImageView memberMoreIv = rootView.findViewById(id);
      if (memberMoreIv == null) {
        break missingId;
      }

      id = R.id.star_member_tv;
      missingId = "starMemberTv";
      TextView memberTv = rootView.findViewById(id);
      if (memberTv == null) {
        break missingId;
      }

      id = R.id.star_notice_cl;
      missingId = "starNoticeCl";
      ConstraintLayout noticeCl = rootView.findViewById(id);
      if (noticeCl == null) {
        break missingId;
      }

      id = R.id.star_notice_more_iv;
      missingId = "starNoticeMoreIv";
      ImageView noticeMoreIv = rootView.findViewById(id);
      if (noticeMoreIv == null) {
        break missingId;
      }

      id = R.id.star_notice_tv;
      missingId = "starNoticeTv";
      TextView noticeTv = rootView.findViewById(id);
      if (noticeTv == null) {
        break missingId;
      }

      // The arguments follow lookup order, which matches the constructor's parameter order.
      // Swapping two arguments of the same type, such as two ConstraintLayouts, would still
      // compile but wire the wrong views to the fields.
      return new StarPanelBinding((ConstraintLayout) rootView, dissolveTv, functionCl, functionRv,
          functionTitleTv, invitationCl, invitationMoreIv, invitationTv, memberAvatarLl, memberCl,
          memberMoreIv, memberTv, noticeCl, noticeMoreIv, noticeTv);
    }
    // Reachable only through break, so missingId holds the camel-case name set by the last step
    // attempted, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
