/*
 * Shows the friend list: the base activity hosts the FriendListFragment returned by
 * createFragment, and onCreate sets the title from a string resource after the base setup has run.
 */
package cn.lannenia.peanut.module.message.friend;

import android.os.Bundle;

import cn.mgg.planet.R;
import cn.lannenia.peanut.module.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.fragment.BaseFragment;
import app.social.gift.FriendListFragment;

@Route(path = "/message/friend/list")
public class FriendListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.my_friends));
    }

    @Override
    public BaseFragment createFragment() {
        return new FriendListFragment();
    }
}
