package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.login.BaseActivity;

import app.util.ContactInfo;

public class PrecautionsActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_email_1)
    public TextView tv_email_1;
    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;

    @Override
    public int getLayout() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        // setStatusHeight is inherited from BaseActivity and applied to the top view before the
        // texts are set.
        setStatusHeight(iv_screen);

        tv_copyright.setText("Copyright © 示例工作室");
        tv_email_1.setText("通过"+ ContactInfo.getEmail()+"告知我们");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
