/*
 * Looks up the child views of the protection-settings layout and keeps typed references to them:
 * open and close check boxes, an edit text, a confirm button and an included title bar. inflate
 * inflates the layout and passes the root to bind. bind looks up eleven children in a fixed order,
 * wraps the title bar in its own ToolbarBinding, and throws on the first view that is missing. The
 * constructor copies references without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

public final class ProtectionSettingsBinding implements ViewBinding {
        public final ConstraintLayout rootView;
        public final CheckBox closeCb;
        public final Button confirmSettingTv;
        public final EditText etCode;
        public final TextView tvCode;
        public final CheckBox openCb;
        /**
         * A nested binding for the title_bar view, created by ToolbarBinding.bind while this
         * class's bind runs.
         */
        public final ToolbarBinding titleBar;

        /**
         * No parent is used, so no container layout params are applied and the view is left
         * detached.
         */
        public static ProtectionSettingsBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        /**
         * Inflating with attachToRoot false and then calling addView makes bind receive the
         * inflated view, not root. root must be non-null when attachToRoot is true.
         */
        public static ProtectionSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.activity_protection_settings, root, false);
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
         * The root passed in must be a ConstraintLayout. The cast is applied only when the binding
         * is built, after every child check passes.
         */
        public static ProtectionSettingsBinding bind(View rootView) {
                String missingId;
                // The order matters when reading the error: if both close_cb and et_code are
                // missing, the message names only closeCb.
                CheckBox closeCb = (CheckBox) rootView.findViewById(R.id.close_cb);
                if (closeCb != null) {
                        // confirmSettingTv is cast to Button although it is bound from
                        // confirm_setting_tv. The cast must match the class in the layout, or it
                        // throws ClassCastException.
                        Button confirmSettingTv = (Button) rootView.findViewById(R.id.confirm_setting_tv);
                        if (confirmSettingTv != null) {
                                EditText etCode = (EditText) rootView.findViewById(R.id.et_code);
                                if (etCode != null) {
                                        CheckBox openCb = (CheckBox) rootView.findViewById(R.id.open_cb);
                                        if (openCb != null) {
                                                // title_bar is looked up as a plain View and only
                                                // then handed to ToolbarBinding.bind, so its
                                                // presence is checked here first. Any exception that
                                                // ToolbarBinding.bind throws leaves this method
                                                // unchanged, since nothing here catches it.
                                                View titleBarView = rootView.findViewById(R.id.title_bar);
                                                if (titleBarView != null) {
                                                        ToolbarBinding titleBar = ToolbarBinding.bind(titleBarView);
                                                        TextView tvClose = (TextView) rootView.findViewById(R.id.tv_close);
                                                        if (tvClose != null) {
                                                                TextView tvCode = (TextView) rootView.findViewById(R.id.tv_code);
                                                                if (tvCode != null) {
                                                                        TextView tvOpen = (TextView) rootView.findViewById(R.id.tv_open);
                                                                        if (tvOpen != null) {
                                                                                TextView tvOpenHint = (TextView) rootView.findViewById(R.id.tv_open_hint);
                                                                                if (tvOpenHint != null) {
                                                                                        View viewOne = rootView.findViewById(R.id.view_one);
                                                                                        if (viewOne != null) {
                                                                                                // The id is view_tow, so the reported name is
                                                                                                // "viewTow", even though the local variable and the
                                                                                                // constructor parameter are called viewTwo.
                                                                                                View viewTwo = rootView.findViewById(R.id.view_tow);
                                                                                                if (viewTwo != null) {
                                                                                                        return new ProtectionSettingsBinding((ConstraintLayout) rootView, closeCb, confirmSettingTv, etCode, openCb, titleBar, tvClose, tvCode, tvOpen, tvOpenHint, viewOne, viewTwo);
                                                                                                }
                                                                                                missingId = "viewTow";
                                                                                        } else {
                                                                                                missingId = "viewOne";
                                                                                        }
                                                                                } else {
                                                                                        missingId = "tvOpenHint";
                                                                                }
                                                                        } else {
                                                                                missingId = "tvOpen";
                                                                        }
                                                                } else {
                                                                        missingId = "tvCode";
                                                                }
                                                        } else {
                                                                missingId = "tvClose";
                                                        }
                                                } else {
                                                        missingId = "titleBar";
                                                }
                                        } else {
                                                missingId = "openCb";
                                        }
                                } else {
                                        missingId = "etCode";
                                }
                        } else {
                                missingId = "confirmSettingTv";
                        }
                } else {
                        missingId = "closeCb";
                }
                // Names the first missing view by its camel-cased id, e.g. et_code gives "etCode".
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * tvClose, tvOpen, tvOpenHint, viewOne and viewTwo
         * are required by bind but not stored.
         */
        public ProtectionSettingsBinding(ConstraintLayout rootView, CheckBox closeCb, Button confirmSettingTv, EditText etCode, CheckBox openCb, ToolbarBinding titleBar, TextView tvClose, TextView tvCode, TextView tvOpen, TextView tvOpenHint, View viewOne, View viewTwo) {
                this.rootView = rootView;
                this.closeCb = closeCb;
                this.confirmSettingTv = confirmSettingTv;
                this.etCode = etCode;
                this.openCb = openCb;
                this.titleBar = titleBar;
                this.tvCode = tvCode;
        }
}
