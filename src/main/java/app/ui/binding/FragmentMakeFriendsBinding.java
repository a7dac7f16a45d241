/*
 * Looks up four children of the make-friends fragment layout and keeps typed references to them:
 * an empty view, an indicator, a pager and a pull-refresh container. inflate inflates the layout
 * and passes its root to bind. bind looks up the children in order and throws on the first missing
 * one before it builds the binding. The constructor only copies references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.view.EmptyView;
import cn.lannenia.peanut.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMakeFriendsBinding implements ViewBinding {
        /**
         * The root of the inflated layout, cast from the view given to bind; getRoot returns it.
         */
        public final ConstraintLayout rootView;
        public final EmptyView emptyView;
        public final MagicIndicator homeFeedTypeIndicator;
        public final NoScrollViewPager homeListPageVp;
        public final PullRefreshLayout homePullRefresh;

        public static FragmentMakeFriendsBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        /**
         * attachToRoot false lets root supply layout params while the inflated view itself stays
         * the value passed to bind. When attachToRoot is true the view is then added to root,
         * which must not be null.
         */
        public static FragmentMakeFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.fragment_make_friends, root, false);
                if (attachToRoot) {
                        root.addView(rootView);
                }
                return bind(rootView);
        }

        @Override
        public ConstraintLayout getRoot() {
                return this.rootView;
        }

        /**
         * A missing view is reported by the id-derived name, e.g. "homePullRefresh".
         */
        public static FragmentMakeFriendsBinding bind(View rootView) {
                String missingId;
                // Lookups run in this order, so only the earliest missing view is reported; if all
                // four are absent, the message names emptyView.
                EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
                if (emptyView != null) {
                        MagicIndicator homeFeedTypeIndicator = (MagicIndicator) rootView.findViewById(R.id.home_feed_type_indicator);
                        if (homeFeedTypeIndicator != null) {
                                NoScrollViewPager homeListPageVp = (NoScrollViewPager) rootView.findViewById(R.id.home_list_page_vp);
                                if (homeListPageVp != null) {
                                        PullRefreshLayout homePullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.home_pull_refresh);
                                        if (homePullRefresh != null) {
                                                // Casts rootView to ConstraintLayout only after all
                                                // children are found, so a root of another class
                                                // throws ClassCastException here.
                                                return new FragmentMakeFriendsBinding((ConstraintLayout) rootView, emptyView, homeFeedTypeIndicator, homeListPageVp, homePullRefresh);
                                        }
                                        missingId = "homePullRefresh";
                                } else {
                                        missingId = "homeListPageVp";
                                }
                        } else {
                                missingId = "homeFeedTypeIndicator";
                        }
                } else {
                        missingId = "emptyView";
                }
                // For example, a layout that lacks home_list_page_vp produces "Missing required
                // view with ID: homeListPageVp".
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Stores the references without checking them; only bind makes sure they are non-null.
         */
        public FragmentMakeFriendsBinding(ConstraintLayout rootView, EmptyView emptyView, MagicIndicator homeFeedTypeIndicator, NoScrollViewPager homeListPageVp, PullRefreshLayout homePullRefresh) {
                this.rootView = rootView;
                this.emptyView = emptyView;
                this.homeFeedTypeIndicator = homeFeedTypeIndicator;
                this.homeListPageVp = homeListPageVp;
                this.homePullRefresh = homePullRefresh;
        }
}
