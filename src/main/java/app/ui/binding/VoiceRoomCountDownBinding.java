/*
 * Inflates dialog_voice_room_count_down and exposes the ConstraintLayout root plus four TextViews,
 * tv30, tv60, tv90 and tvStart, as public fields. bind walks seven child IDs through nested null
 * checks, from ll_time through pull_refresh and rv_list to the four text views, and only the
 * innermost branch builds the binding. Each else branch records the name of the view that failed,
 * so the final throw reports exactly the first missing ID. The one inflate method hands its result
 * straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;

public final class VoiceRoomCountDownBinding implements ViewBinding {
        public final ConstraintLayout rootView;
        public final TextView tv30;
        public final TextView tv60;
        public final TextView tv90;
        public final TextView tvStart;

        /**
         * The root is inflated detached and added by hand when attachToRoot is true, so root may
         * be null only when attachToRoot is false.
         */
        public static VoiceRoomCountDownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.dialog_voice_room_count_down, root, false);
                if (attachToRoot) {
                        root.addView(rootView);
                }
                return bind(rootView);
        }

        @Override
        public ConstraintLayout getRoot() {
                return this.rootView;
        }

        public static VoiceRoomCountDownBinding bind(View rootView) {
                String missingId;
                // The nesting fixes the lookup order: each later findViewById runs only after
                // every earlier view was found.
                LinearLayout llTime = (LinearLayout) rootView.findViewById(R.id.ll_time);
                if (llTime != null) {
                        // pull_refresh must name a PullRefreshLayout, or this cast throws
                        // ClassCastException.
                        PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
                        if (pullRefresh != null) {
                                RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
                                if (rvList != null) {
                                        TextView tv30 = (TextView) rootView.findViewById(R.id.tv_30);
                                        if (tv30 != null) {
                                                TextView tv60 = (TextView) rootView.findViewById(R.id.tv_60);
                                                if (tv60 != null) {
                                                        TextView tv90 = (TextView) rootView.findViewById(R.id.tv_90);
                                                        if (tv90 != null) {
                                                                TextView tvStart = (TextView) rootView.findViewById(R.id.tv_start);
                                                                if (tvStart != null) {
                                                                        return new VoiceRoomCountDownBinding((ConstraintLayout) rootView, llTime, pullRefresh, rvList, tv30, tv60, tv90, tvStart);
                                                                }
                                                                // Falling out of the innermost if means tv_start was
                                                                // missing while the six earlier views were found.
                                                                missingId = "tvStart";
                                                        } else {
                                                                missingId = "tv90";
                                                        }
                                                } else {
                                                        missingId = "tv60";
                                                }
                                        } else {
                                                missingId = "tv30";
                                        }
                                } else {
                                        missingId = "rvList";
                                }
                        } else {
                                missingId = "pullRefresh";
                        }
                } else {
                        // A missing ll_time skips every other lookup, so the message names llTime
                        // even if later views are also absent.
                        missingId = "llTime";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Receives the root and then the seven found views, in the same order bind checks them.
         */
        public VoiceRoomCountDownBinding(ConstraintLayout rootView, LinearLayout llTime, PullRefreshLayout pullRefresh, RecyclerView rvList, TextView tv30, TextView tv60, TextView tv90, TextView tvStart) {
                this.rootView = rootView;
                this.tv30 = tv30;
                this.tv60 = tv60;
                this.tv90 = tv90;
                this.tvStart = tvStart;
        }
}
