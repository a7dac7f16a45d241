/*
 * Binds the fragment_gift_suit_detail layout, whose children include an operator text view, reward
 * icon and name background images, a reward name text, a LinearLayout and a ViewPager2. Either
 * inflate overload ends in bind, which looks up seven children by id in a fixed order and stops at
 * the first missing one by throwing a NullPointerException with its name. When all are found, the
 * root is cast to ConstraintLayout and passed with the children to the constructor, which stores
 * the views callers use as public fields. The root field is named root rather than rootView, and
 * getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class FragmentGiftSuitDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView giftSuitOperatorBtn;

    @NonNull
    public final ImageView giftSuitRewordIconImg;

    @NonNull
    public final TextView giftSuitRewordName;

    @NonNull
    public final ImageView giftSuitRewordNameBgImg;

    @NonNull
    public final ViewPager2 giftSuitViewPager;

    public FragmentGiftSuitDetailBinding(@NonNull ConstraintLayout root,
                                 @NonNull TextView giftSuitOperatorBtn,
                                 @NonNull ImageView giftSuitRewordIconImg,
                                 @NonNull ImageView giftSuitRewordImg,
                                 @NonNull LinearLayout giftSuitRewordLl,
                                 @NonNull TextView giftSuitRewordName,
                                 @NonNull ImageView giftSuitRewordNameBgImg,
                                 @NonNull ViewPager2 giftSuitViewPager) {
        this.root = root;
        this.giftSuitOperatorBtn = giftSuitOperatorBtn;
        this.giftSuitRewordIconImg = giftSuitRewordIconImg;
        this.giftSuitRewordName = giftSuitRewordName;
        this.giftSuitRewordNameBgImg = giftSuitRewordNameBgImg;
        this.giftSuitViewPager = giftSuitViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGiftSuitDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftSuitDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the parent supply layout parameters
        // without attaching the view. Setting attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_gift_suit_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftSuitDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        String missingId;
        // A break from any step skips the return and lands on the throw, so exactly one exit is
        // taken: the finished binding or the exception.
        missingId: {
            id = R.id.gift_suit_operator_btn;
            TextView giftSuitOperatorBtn = rootView.findViewById(id);
            if (giftSuitOperatorBtn == null) {
                missingId = "giftSuitOperatorBtn";
                break missingId;
            }

            id = R.id.gift_suit_reword_icon_img;
            ImageView giftSuitRewordIconImg = rootView.findViewById(id);
            if (giftSuitRewordIconImg == null) {
                missingId = "giftSuitRewordIconImg";
                break missingId;
            }

            id = R.id.gift_suit_reword_img;
            ImageView giftSuitRewordImg = rootView.findViewById(id);
            if (giftSuitRewordImg == null) {
                missingId = "giftSuitRewordImg";
                break missingId;
            }

            id = R.id.gift_suit_reword_ll;
            LinearLayout giftSuitRewordLl = rootView.findViewById(id);
            if (giftSuitRewordLl == null) {
                missingId = "giftSuitRewordLl";
                break missingId;
            }

            id = R.id.gift_suit_reword_name;
            TextView giftSuitRewordName = rootView.findViewById(id);
            if (giftSuitRewordName == null) {
                missingId = "giftSuitRewordName";
                break missingId;
            }

            id = R.id.gift_suit_reword_name_bg_img;
            ImageView giftSuitRewordNameBgImg = rootView.findViewById(id);
            if (giftSuitRewordNameBgImg == null) {
                missingId = "giftSuitRewordNameBgImg";
                break missingId;
            }

            id = R.id.gift_suit_view_pager2;
            ViewPager2 giftSuitViewPager = rootView.findViewById(id);
            if (giftSuitViewPager == null) {
                // The reported name carries a 2 suffix, so a layout missing gift_suit_view_pager2
                // yields a message ending in "giftSuitViewPager2", while the field itself is named
                // giftSuitViewPager.
                missingId = "giftSuitViewPager2";
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root cast requires a
            // ConstraintLayout root and otherwise throws ClassCastException instead of the
            // missing-view exception.
            return new FragmentGiftSuitDetailBinding((ConstraintLayout) rootView, giftSuitOperatorBtn,
                    giftSuitRewordIconImg, giftSuitRewordImg, giftSuitRewordLl, giftSuitRewordName,
                    giftSuitRewordNameBgImg, giftSuitViewPager);
        }
        // Only the first missing child is named. If both the reward image and its name text are
        // absent, the message ends in "giftSuitRewordImg", because gift_suit_reword_img is
        // searched first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
