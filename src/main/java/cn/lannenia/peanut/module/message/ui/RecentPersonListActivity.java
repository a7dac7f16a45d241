/*
 * Shows recent contacts by hosting a RecentPersonFragment under a localized title.
 * getTrackEventJson builds the tracking payload from two fixed arguments only, with no extra JSON
 * fields attached.
 */
package cn.lannenia.peanut.module.message.ui;

import android.os.Bundle;

import cn.mgg.planet.R;
import cn.lannenia.peanut.module.main.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.fragment.BaseFragment;
import core.app.common.log.EventLogger;
import app.core.main.module.message.ui.RecentPersonFragment;

import org.json.JSONObject;

@Route(path = "/message/recent_person")
public class RecentPersonListActivity extends BaseFragmentActivity {

    public JSONObject getTrackEventJson() {
        // Both arguments are constants, so every call builds the same payload.
        return EventLogger.buildEventJson(-2L, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.recent_person));
    }

    @Override
    public BaseFragment createFragment() {
        return new RecentPersonFragment();
    }
}
