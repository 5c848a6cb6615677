/*
 * A fragment that only gives the fragment_tab_three layout to BaseFragment and does no setup after
 * its view is created.
 */
package app.advice;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.vr9.cv62.tvl.R;
import com.client.chat.main.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {

    }
}
