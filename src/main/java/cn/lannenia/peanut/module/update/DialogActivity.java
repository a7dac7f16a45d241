/*
 * An activity that adds nothing to BaseActivity's creation step and only turns off swipe-back for
 * its screen.
 */
package cn.lannenia.peanut.module.update;

import android.os.Bundle;

import cn.lannenia.base.activity.BaseActivity;

public class DialogActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
