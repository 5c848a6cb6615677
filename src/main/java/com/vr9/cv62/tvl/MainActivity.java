/*
 * Holds two tab fragments in one container. Both are added once and then switched with show and
 * hide, so each keeps its views and state between switches. A third button opens SettingActivity.
 * showTab is the only place that changes which tab is visible, and it keeps the tab labels'
 * selected state in step.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.client.chat.main.fragment.AdviceFragment;
import com.raldator.login.BaseActivity;

import app.advice.TabThreeFragment;

/**
 * The home: the consultation tab (AdviceFragment) and the third tab, with the settings screen a
 * tap away.
 */
public class MainActivity extends BaseActivity {
    public final AdviceFragment adviceFragment = new AdviceFragment();
    public final TabThreeFragment tabThreeFragment = new TabThreeFragment();

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // commitNow attaches both fragments at once, so showTab's transaction right after already
        // finds them added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main, adviceFragment)
                .add(R.id.fl_main, tabThreeFragment)
                .commitNow();
        showTab(adviceFragment);
        // One listener serves all three views and tells them apart by id.
        setClickListeners(new int[]{R.id.tv_tab_advice, R.id.tv_tab_three, R.id.iv_main_setting}, v -> {
            if (v.getId() == R.id.tv_tab_advice) {
                showTab(adviceFragment);
            } else if (v.getId() == R.id.tv_tab_three) {
                showTab(tabThreeFragment);
            } else {
                startActivity(new Intent(this, SettingActivity.class));
            }
        });
    }

    /**
     * Shows the given tab and hides the other. Any fragment other than adviceFragment is treated
     * as the third tab, so adviceFragment is hidden.
     */
    public void showTab(Fragment tab) {
        getSupportFragmentManager().beginTransaction()
                .show(tab)
                .hide(tab == adviceFragment ? tabThreeFragment : adviceFragment)
                .commitNow();
        // Each label is selected only when its own fragment is the one shown.
        findViewById(R.id.tv_tab_advice).setSelected(tab == adviceFragment);
        findViewById(R.id.tv_tab_three).setSelected(tab == tabThreeFragment);
    }
}
