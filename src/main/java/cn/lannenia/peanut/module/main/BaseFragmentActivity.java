/*
 * Hosts a single fragment under an optional title bar. onCreate calls initContentView, which
 * inflates the frame layout and shows or hides the title bar according to isTitleBarVisible. It
 * then asks the subclass for createFragment, hands the launching intent's extras to that fragment
 * and places it in the frame. The remaining public methods adjust the title text, colors,
 * right-hand text, more button, back button and status-bar spacer through the view fields, which
 * stay null until the companion binding has filled them.
 */
package cn.lannenia.peanut.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;

import androidx.fragment.app.FragmentTransaction;

import app.core.common.StatusBarUtils;
import app.common.ui.ViewHelpersKt;

public abstract class BaseFragmentActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    public IconButtonTextView btnBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right_title)
    public TextView mTvTitleRight;
    @BindView(R.id.btn_more)
    public IconButtonTextView mBtnMore;
    @BindView(R.id.view_status_bar)
    public View statusBar;

    /**
     * Null or empty text returns early and leaves the right title's visibility as it was; only
     * non-empty text also makes it visible.
     */
    public void setTitleRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            return;
        }
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText(rightText);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void initContentView() {
        setContentView(R.layout.activity_framelayout);
        View titleView = findViewById(R.id.include_title_bar);
        if (titleView != null) {
            titleView.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        }
        // If createFragment returns null, the transaction is never committed and the frame stays
        // empty.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = createFragment();
        if (fragment != null) {
            // The fragment receives the same extras the activity was started with; with no extras
            // its arguments stay unset.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // replace removes whatever fragment already sits in the frame, and the fully qualified
            // class name is the tag to find it again.
            transaction.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
            transaction.commit();
        }
    }

    public void hideTitleRight() {
        mTvTitleRight.setVisibility(View.GONE);
    }

    public void adjustStatusBarHeight() {
        statusBar.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
    }

    public void setTitleWithGravity(String title, int gravity) {
        mTvTitle.setText(title);
        mTvTitle.setGravity(gravity);
    }

    public void setMoreVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the other title-bar views do not
        // shift when it is hidden.
        mBtnMore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.btn_back)
    public void clickBack(View view) {
        clickBackToFinish(view);
    }

    /**
     * clickBack routes here, so a subclass can override this method to change what the back button
     * does; by default it goes through onBackPressed.
     */
    public void clickBackToFinish(View view) {
        onBackPressed();
    }

    public void setRootBackgroundRes(int res) {
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundResource(res);
        }
    }

    /**
     * res is turned into a color through getAppColor before being applied, and a layout without a
     * root view is left unchanged.
     */
    public void setRootBackgroundColor(int res) {
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundColor(ViewHelpersKt.getAppColor(res));
        }
    }

    public void setBackButtonType(int type) {
        btnBack.setButtonType(type);
    }

    public void setMoreIcon(int res) {
        mBtnMore.setImageResource(res);
    }

    /**
     * Read once in initContentView; a subclass returning false gets the title bar set to GONE.
     */
    public boolean isTitleBarVisible() {
        return true;
    }

    public abstract Fragment createFragment();

    /**
     * color is a resource id that getResources().getColor resolves, not a color value.
     */
    public void setTitleRightColor(int color) {
        mTvTitleRight.setTextColor(getResources().getColor(color));
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * A null listener is ignored, so whatever listener was set before stays in place.
     */
    public void onBtnMoreRightClick(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        mBtnMore.setOnClickListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is initialised before the layout and fragment
        // are set up.
        initContentView();
    }

    public void onTitleRightClick(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        mTvTitleRight.setOnClickListener(listener);
    }
}
