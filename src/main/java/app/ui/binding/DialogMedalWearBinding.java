/*
 * Looks up the child views of the medal-wear dialog layout and keeps typed references to them in
 * final fields. Both inflate methods inflate the layout and pass its root to bind. bind checks
 * each required child in a fixed order and throws on the first one that is absent, so it builds a
 * binding only when every child is found. The constructor only copies references, so an instance
 * made through bind has non-null fields, but one built directly may not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class DialogMedalWearBinding implements ViewBinding {
        /**
         * The root of the layout. It is the same object that was passed to bind, and getRoot
         * returns it.
         */
        public final ConstraintLayout rootView;
        public final TextView descTxt;
        public final TextView iThinkTxt;
        public final NetImageView iconImg;
        public final TextView nameTxt;
        public final TextView operatorTxt;
        public final TextView timeTxt;

        /**
         * Inflates with no parent, so the view gets no layout params from a container and is left
         * detached until the caller adds it.
         */
        public static DialogMedalWearBinding inflate(LayoutInflater inflater) {
                return inflate(inflater, null, false);
        }

        /**
         * Inflating with attachToRoot false and then calling addView keeps the return value as the
         * inflated view rather than root, and bind needs that view. If attachToRoot is true, root
         * must be non-null, or addView throws NullPointerException.
         */
        public static DialogMedalWearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                View rootView = inflater.inflate(R.layout.dialog_medal_wear, root, false);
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
         * Each child lookup runs only if the previous one succeeded. The cast of the root to
         * ConstraintLayout happens only when the binding is built, so a root of another class
         * throws ClassCastException.
         */
        public static DialogMedalWearBinding bind(View rootView) {
                String missingId;
                // medalBottomSpace must be present for bind to succeed, even though no field keeps
                // it.
                Space bottomSpace = (Space) rootView.findViewById(R.id.medalBottomSpace);
                if (bottomSpace != null) {
                        TextView descTxt = (TextView) rootView.findViewById(R.id.medalDescTxt);
                        if (descTxt != null) {
                                TextView iThinkTxt = (TextView) rootView.findViewById(R.id.medalIThinkTxt);
                                if (iThinkTxt != null) {
                                        NetImageView iconImg = (NetImageView) rootView.findViewById(R.id.medalIconImg);
                                        if (iconImg != null) {
                                                TextView nameTxt = (TextView) rootView.findViewById(R.id.medalNameTxt);
                                                if (nameTxt != null) {
                                                        TextView operatorTxt = (TextView) rootView.findViewById(R.id.medalOperatorTxt);
                                                        if (operatorTxt != null) {
                                                                TextView timeTxt = (TextView) rootView.findViewById(R.id.medalTimeTxt);
                                                                if (timeTxt != null) {
                                                                        return new DialogMedalWearBinding((ConstraintLayout) rootView, bottomSpace, descTxt, iThinkTxt, iconImg, nameTxt, operatorTxt, timeTxt);
                                                                }
                                                                // The message uses the resource id name, not the
                                                                // field name: a missing timeTxt is reported as
                                                                // "medalTimeTxt".
                                                                missingId = "medalTimeTxt";
                                                        } else {
                                                                missingId = "medalOperatorTxt";
                                                        }
                                                } else {
                                                        missingId = "medalNameTxt";
                                                }
                                        } else {
                                                missingId = "medalIconImg";
                                        }
                                } else {
                                        missingId = "medalIThinkTxt";
                                }
                        } else {
                                missingId = "medalDescTxt";
                        }
                } else {
                        missingId = "medalBottomSpace";
                }
                // A missing view is reported by throwing, not by returning null. If a layout edit
                // drops or renames one of these ids, bind fails with that id named in the message.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Takes the bottomSpace argument but does not store it, and checks none of its arguments
         * for null.
         */
        public DialogMedalWearBinding(ConstraintLayout rootView, Space bottomSpace, TextView descTxt, TextView iThinkTxt, NetImageView iconImg, TextView nameTxt, TextView operatorTxt, TextView timeTxt) {
                this.rootView = rootView;
                this.descTxt = descTxt;
                this.iThinkTxt = iThinkTxt;
                this.iconImg = iconImg;
                this.nameTxt = nameTxt;
                this.operatorTxt = operatorTxt;
                this.timeTxt = timeTxt;
        }
}
