/*
 * Wraps the choose-heart dialog layout in a binding that keeps its root and three child views.
 * inflate builds the tree detached, adds it to the given parent when asked, then hands it to bind.
 * bind finds four children by ID through nested null checks, and either builds the binding or
 * throws NullPointerException naming the first view it could not find. The binding holds no state
 * beyond final view references set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding for the choose-heart dialog: confirm and give-up texts and the seat list.
 */
public final class DialogBlindChooseHeartTaBinding implements ViewBinding {
        /**
         * Holds the tree bind was given, cast to ConstraintLayout; getRoot returns it.
         */
        public final ConstraintLayout rootView;
        public final TextView confirmSelectTxt;
        public final TextView giveUpTxt;
        public final RecyclerView seatList;

        public static DialogBlindChooseHeartTaBinding inflate(LayoutInflater inflater) {
                // With a null parent the root's XML layout attributes are dropped and nothing is
                // attached.
                return inflate(inflater, null, false);
        }

        /**
         * If attachToRoot is true, root must not be null.
         */
        public static DialogBlindChooseHeartTaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
                // Inflating with false and attaching below makes inflate return the layout root
                // itself, so bind searches that root and not the parent.
                View rootView = inflater.inflate(R.layout.dialog_blind_choose_heart_ta, root, false);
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
         * The header image is required too, though no field holds it. Error names come from the
         * ids with their "choose" prefix, e.g. "chooseHeartSeatRv" for seatList.
         */
        public static DialogBlindChooseHeartTaBinding bind(View rootView) {
                String missingId;
                // Checks run confirm, give-up, header, then seat list. With give-up and seat list
                // both absent, the message names chooseHeartGiveUpTxt. A view of the wrong class
                // under one of these IDs throws ClassCastException instead.
                TextView confirmSelectTxt = (TextView) rootView.findViewById(R.id.choose_confirm_select_txt);
                if (confirmSelectTxt != null) {
                        TextView giveUpTxt = (TextView) rootView.findViewById(R.id.choose_heart_give_up_txt);
                        if (giveUpTxt != null) {
                                ImageView headerImg = (ImageView) rootView.findViewById(R.id.choose_heart_header_iv);
                                if (headerImg != null) {
                                        RecyclerView seatList = (RecyclerView) rootView.findViewById(R.id.choose_heart_seat_rv);
                                        if (seatList != null) {
                                                // Reached only when all four lookups found views; a
                                                // root that is not a ConstraintLayout fails this
                                                // cast with ClassCastException.
                                                return new DialogBlindChooseHeartTaBinding((ConstraintLayout) rootView, confirmSelectTxt, giveUpTxt, headerImg, seatList);
                                        }
                                        missingId = "chooseHeartSeatRv";
                                } else {
                                        missingId = "chooseHeartHeaderIv";
                                }
                        } else {
                                missingId = "chooseHeartGiveUpTxt";
                        }
                } else {
                        missingId = "chooseConfirmSelectTxt";
                }
                // Every path that gets here has set missingId, because the only success path
                // returns.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * headerImg is passed in only because bind checked it; it is not stored.
         */
        public DialogBlindChooseHeartTaBinding(ConstraintLayout rootView, TextView confirmSelectTxt, TextView giveUpTxt, ImageView headerImg, RecyclerView seatList) {
                this.rootView = rootView;
                this.confirmSelectTxt = confirmSelectTxt;
                this.giveUpTxt = giveUpTxt;
                this.seatList = seatList;
        }
}
