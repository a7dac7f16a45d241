/*
 * Binds the activity_regist_grey screen and gives typed access to its two EditTexts, image views,
 * frame layouts, text views, ScrollView and LoadingView. inflate creates the view tree unattached,
 * optionally adds it to parent, and passes its root to bind. bind resolves twenty-one views by ID
 * in a fixed order. It stops at the first null and throws a NullPointerException naming that view;
 * only when all are present does it return a binding. Twelve of those views are kept as fields,
 * and the rest are only checked for presence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;

/**
 * Binding class with zero reflection.
 */
public final class RegistGreyBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, which must therefore be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView addIconView;

    /**
     * Found under ID boy_fl; an error for it says boyFl.
     */
    @NonNull
    public final FrameLayout boyLayout;

    @NonNull
    public final ImageView changeView;

    /**
     * From et_nick_name; reported as etNickName when absent.
     */
    @NonNull
    public final EditText nickEdit;

    @NonNull
    public final FrameLayout girlLayout;

    @NonNull
    public final EditText inviteCodeEdit;

    /**
     * A RoundedImageView from iv_avatar. Because the lookup assigns to this type, a different view
     * type under that ID throws ClassCastException instead of breaking out.
     */
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView randomAvatarText;

    /**
     * From sl_view; reported as slView when absent.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final TextView nextText;

    /**
     * Takes all twenty-one views bind found, in bind's lookup order. avatarLl, csBirthday, csNick,
     * csSex, inviteCodeCl, inviteCodeTxt, sexHintTxt, tvBirthdayTitle and tvNickTitle are dropped
     * after construction, so exposing one of them needs both a new field and an assignment here.
     */
    public RegistGreyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIconView,
            @NonNull ConstraintLayout avatarLl, @NonNull FrameLayout boyLayout,
            @NonNull ImageView changeView, @NonNull ConstraintLayout csBirthday,
            @NonNull ConstraintLayout csNick, @NonNull LinearLayout csSex,
            @NonNull EditText nickEdit, @NonNull FrameLayout girlLayout,
            @NonNull ConstraintLayout inviteCodeCl, @NonNull EditText inviteCodeEdit,
            @NonNull TextView inviteCodeTxt, @NonNull RoundedImageView avatarImage,
            @NonNull LoadingView loadingView, @NonNull TextView randomAvatarText,
            @NonNull TextView sexHintTxt, @NonNull ScrollView scrollView, @NonNull TextView birthdayText,
            @NonNull TextView tvBirthdayTitle, @NonNull TextView nextText,
            @NonNull TextView tvNickTitle) {
        this.rootView = rootView;
        this.addIconView = addIconView;
        this.boyLayout = boyLayout;
        this.changeView = changeView;
        this.nickEdit = nickEdit;
        this.girlLayout = girlLayout;
        this.inviteCodeEdit = inviteCodeEdit;
        this.avatarImage = avatarImage;
        this.loadingView = loadingView;
        this.randomAvatarText = randomAvatarText;
        this.scrollView = scrollView;
        this.birthdayText = birthdayText;
        this.nextText = nextText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistGreyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attaching; the caller places getRoot in a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistGreyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root rather than parent, and
        // parent only supplies layout params. The addView that follows needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_regist_grey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistGreyBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that the throw below names the view that came back null.
        String viewName;
        // Any null lookup breaks from here to the throw; only when all twenty-one lookups succeed
        // is the binding returned. If both avatarLl and tvNickTitle are missing, the error names
        // avatarLl, the earlier of the two.
        missingId: {
            viewName = "addIconIv";
            ImageView addIconView = rootView.findViewById(R.id.add_icon_iv);
            if (addIconView == null) {
                break missingId;
            }

            viewName = "avatarLl";
            ConstraintLayout avatarLl = rootView.findViewById(R.id.avatarLl);
            if (avatarLl == null) {
                break missingId;
            }

            viewName = "boyFl";
            FrameLayout boyLayout = rootView.findViewById(R.id.boy_fl);
            if (boyLayout == null) {
                break missingId;
            }

            viewName = "changeIv";
            ImageView changeView = rootView.findViewById(R.id.change_iv);
            if (changeView == null) {
                break missingId;
            }

            viewName = "csBirthday";
            ConstraintLayout csBirthday = rootView.findViewById(R.id.cs_birthday);
            if (csBirthday == null) {
                break missingId;
            }

            viewName = "csNick";
            ConstraintLayout csNick = rootView.findViewById(R.id.cs_nick);
            if (csNick == null) {
                break missingId;
            }

            viewName = "csSex";
            LinearLayout csSex = rootView.findViewById(R.id.cs_sex);
            if (csSex == null) {
                break missingId;
            }

            viewName = "etNickName";
            EditText nickEdit = rootView.findViewById(R.id.et_nick_name);
            if (nickEdit == null) {
                break missingId;
            }

            viewName = "girlFl";
            FrameLayout girlLayout = rootView.findViewById(R.id.girl_fl);
            if (girlLayout == null) {
                break missingId;
            }

            viewName = "inviteCodeCl";
            ConstraintLayout inviteCodeCl = rootView.findViewById(R.id.inviteCodeCl);
            if (inviteCodeCl == null) {
                break missingId;
            }

            viewName = "inviteCodeEdt";
            EditText inviteCodeEdit = rootView.findViewById(R.id.inviteCodeEdt);
            if (inviteCodeEdit == null) {
                break missingId;
            }

            viewName = "inviteCodeTxt";
            TextView inviteCodeTxt = rootView.findViewById(R.id.inviteCodeTxt);
            if (inviteCodeTxt == null) {
                break missingId;
            }

            viewName = "ivAvatar";
            RoundedImageView avatarImage = rootView.findViewById(R.id.iv_avatar);
            if (avatarImage == null) {
                break missingId;
            }

            viewName = "loadingView";
            LoadingView loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                break missingId;
            }

            viewName = "randomAvatarTv";
            TextView randomAvatarText = rootView.findViewById(R.id.random_avatar_tv);
            if (randomAvatarText == null) {
                break missingId;
            }

            viewName = "sexHintTxt";
            TextView sexHintTxt = rootView.findViewById(R.id.sexHintTxt);
            if (sexHintTxt == null) {
                break missingId;
            }

            viewName = "slView";
            ScrollView scrollView = rootView.findViewById(R.id.sl_view);
            if (scrollView == null) {
                break missingId;
            }

            viewName = "tvBirthday";
            TextView birthdayText = rootView.findViewById(R.id.tv_birthday);
            if (birthdayText == null) {
                break missingId;
            }

            viewName = "tvBirthdayTitle";
            TextView tvBirthdayTitle = rootView.findViewById(R.id.tv_birthday_title);
            if (tvBirthdayTitle == null) {
                break missingId;
            }

            viewName = "tvNext";
            TextView nextText = rootView.findViewById(R.id.tv_next);
            if (nextText == null) {
                break missingId;
            }

            viewName = "tvNickTitle";
            TextView tvNickTitle = rootView.findViewById(R.id.tv_nick_title);
            if (tvNickTitle == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several neighbouring
            // arguments share a type, such as the runs of TextViews, so a swap would still compile
            // and store the wrong view in a field.
            return new RegistGreyBinding((ConstraintLayout) rootView, addIconView, avatarLl, boyLayout,
                    changeView, csBirthday, csNick, csSex, nickEdit, girlLayout, inviteCodeCl, inviteCodeEdit,
                    inviteCodeTxt, avatarImage, loadingView, randomAvatarText, sexHintTxt, scrollView, birthdayText,
                    tvBirthdayTitle, nextText, tvNickTitle);
        }
        // Reached only through break. For example, a layout lacking tv_next gives "Missing
        // required view with ID: tvNext".
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
