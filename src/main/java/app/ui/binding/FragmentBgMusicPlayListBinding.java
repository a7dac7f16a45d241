/*
 * Binds the background music playlist fragment layout to typed view references. inflate creates
 * the tree from R.layout.fragment_bg_music_play_list and hands it to bind. bind looks up fifteen
 * ids in a fixed order and throws a NullPointerException naming the first it cannot find. When all
 * are present, bind builds an instance whose fields expose the playback controls, the seek bar and
 * the two time labels. The root is available through getRoot as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;

/**
 * Fields are final and set only by the constructor, so they always refer to views from the single
 * tree passed to bind.
 */
public final class FragmentBgMusicPlayListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bgmusicPlaySongNameTxt;

    @NonNull
    public final TextView controlsCurrentTime;

    @NonNull
    public final TextView controlsEndTime;

    /**
     * A plain SeekBar; bind requires the view at R.id.exomedia_controls_video_seek to be a SeekBar
     * or a subclass.
     */
    @NonNull
    public final SeekBar exomediaControlsVideoSeek;

    @NonNull
    public final ImageView playIv;

    @NonNull
    public final ImageView playModeIv;

    @NonNull
    public final ImageView playNextIv;

    @NonNull
    public final ImageView playPreIv;

    /**
     * Typed as ImageView like the other play controls, so the layout must supply an image view at
     * R.id.play_volume.
     */
    @NonNull
    public final ImageView playVolume;

    /**
     * The sixteen parameters follow the root and then bind's lookup order. Several neighbours
     * share the ImageView or TextView type, so a swapped argument would compile but wire the wrong
     * view to a field.
     */
    public FragmentBgMusicPlayListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgmusicCurrentPlaySongImg,
            @NonNull TextView bgmusicPlaySongNameTxt,
            @NonNull ConstraintLayout bottomControl, @NonNull TextView controlsCurrentTime,
            @NonNull TextView controlsEndTime, @NonNull EmptyView emptyView,
            @NonNull SeekBar exomediaControlsVideoSeek, @NonNull ImageView playIv,
            @NonNull ImageView playModeIv, @NonNull ImageView playNextIv,
            @NonNull ImageView playPreIv, @NonNull ImageView playVolume,
            @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
            @NonNull LinearLayout timeProgress) {
        // Only the views assigned here are reachable after construction; the remaining parameters
        // are checked by bind but not kept.
        this.rootView = rootView;
        this.bgmusicPlaySongNameTxt = bgmusicPlaySongNameTxt;
        this.controlsCurrentTime = controlsCurrentTime;
        this.controlsEndTime = controlsEndTime;
        this.exomediaControlsVideoSeek = exomediaControlsVideoSeek;
        this.playIv = playIv;
        this.playModeIv = playModeIv;
        this.playNextIv = playNextIv;
        this.playPreIv = playPreIv;
        this.playVolume = playVolume;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBgMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and returns the root detached, for example for a fragment to
        // attach itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBgMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params here, because attaching is done separately below. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_bg_music_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing view throws only once the root is
        // already in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentBgMusicPlayListBinding bind(@NonNull View rootView) {
        // The first required view that cannot be found is reported by its binding name.
        String missingId;
        // Every failed lookup breaks from this labelled block to the throw after it. missingId is
        // updated before each lookup so it names the view being sought. For example, if the first
        // four ids are found but controls_end_time is not, the message ends in controlsEndTime.
        missingId: {
            missingId = "bgmusicCurrentPlaySongImg";
            ImageView bgmusicCurrentPlaySongImg = rootView.findViewById(R.id.bgmusic_current_play_song_img);
            if (bgmusicCurrentPlaySongImg == null) {
                break missingId;
            }

            missingId = "bgmusicPlaySongNameTxt";
            TextView bgmusicPlaySongNameTxt = rootView.findViewById(R.id.bgmusic_play_song_name_txt);
            if (bgmusicPlaySongNameTxt == null) {
                break missingId;
            }

            missingId = "bottomControl";
            ConstraintLayout bottomControl = rootView.findViewById(R.id.bottom_control);
            if (bottomControl == null) {
                break missingId;
            }

            missingId = "controlsCurrentTime";
            TextView controlsCurrentTime = rootView.findViewById(R.id.controls_current_time);
            if (controlsCurrentTime == null) {
                break missingId;
            }

            missingId = "controlsEndTime";
            TextView controlsEndTime = rootView.findViewById(R.id.controls_end_time);
            if (controlsEndTime == null) {
                break missingId;
            }

            missingId = "emptyView";
            // EmptyView is required like the rest; its absence stops the binding even though no
            // field exposes it.
            EmptyView emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                break missingId;
            }

            missingId = "exomediaControlsVideoSeek";
            // The local's SeekBar type drives findViewById's generic cast, so a different class at
            // this id throws a ClassCastException instead of reaching the null check.
            SeekBar exomediaControlsVideoSeek = rootView.findViewById(R.id.exomedia_controls_video_seek);
            if (exomediaControlsVideoSeek == null) {
                break missingId;
            }

            missingId = "playIv";
            ImageView playIv = rootView.findViewById(R.id.play_iv);
            if (playIv == null) {
                break missingId;
            }

            missingId = "playModeIv";
            ImageView playModeIv = rootView.findViewById(R.id.play_mode_iv);
            if (playModeIv == null) {
                break missingId;
            }

            missingId = "playNextIv";
            ImageView playNextIv = rootView.findViewById(R.id.play_next_iv);
            if (playNextIv == null) {
                break missingId;
            }

            missingId = "playPreIv";
            ImageView playPreIv = rootView.findViewById(R.id.play_pre_iv);
            if (playPreIv == null) {
                break missingId;
            }

            missingId = "playVolume";
            ImageView playVolume = rootView.findViewById(R.id.play_volume);
            if (playVolume == null) {
                break missingId;
            }

            missingId = "pullRefresh";
            // pull_refresh and rv_list must both be present for bind to succeed, even though the
            // instance keeps neither.
            PullRefreshLayout pullRefresh = rootView.findViewById(R.id.pull_refresh);
            if (pullRefresh == null) {
                break missingId;
            }

            missingId = "rvList";
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            missingId = "timeProgress";
            // Last lookup; once time_progress is found, every required view has been confirmed.
            LinearLayout timeProgress = rootView.findViewById(R.id.time_progress);
            if (timeProgress == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, matching the type
            // returned by getRoot.
            return new FragmentBgMusicPlayListBinding((ConstraintLayout) rootView,
                    bgmusicCurrentPlaySongImg, bgmusicPlaySongNameTxt, bottomControl,
                    controlsCurrentTime, controlsEndTime, emptyView, exomediaControlsVideoSeek,
                    playIv, playModeIv, playNextIv, playPreIv, playVolume, pullRefresh, rvList,
                    timeProgress);
        }
        // Only a break reaches here, so the message reports the first missing view in lookup order
        // and no later ones.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
