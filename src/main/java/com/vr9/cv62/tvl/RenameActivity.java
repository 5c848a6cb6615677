/*
 * Shows 99 generated placeholder names in a RecyclerView through TemplateAdapter. Tapping a row
 * only shows a toast with its position, and the back button closes the screen.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.login.BaseActivity;

import app.home.adapter.TemplateAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RenameActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.rv_template)
    public RecyclerView rv_template;

    /**
     * This is created in setupAdapter, which initView calls before loadTestData uses it.
     */
    public TemplateAdapter templateAdapter;
    /**
     * This same list is passed to the adapter's constructor and then to setItems after it is
     * filled.
     */
    public List<String> templates = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_rename;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The adapter must exist before loadTestData calls setItems on it.
        setupAdapter();
        loadTestData();
    }

    /**
     * 设置适配器并注册点击事件
     */
    public final void setupAdapter() {
        templateAdapter = new TemplateAdapter(this, templates);
        templateAdapter.setListener(new TemplateAdapter.TemplateClickListener() {
            @Override
            public void onItemClick(int position) {

                // The toast shows the zero-based position, so the first row reports 0.
                AppUtils.showToast(RenameActivity.this,"点击位置:" + position);
            }
        });
        rv_template.setAdapter(templateAdapter);
    }
    public final void loadTestData() {
        // Indices 0 through 98 give 99 rows.
        for (int i = 0; i < 99; i++) {
            templates.add("测试数据 " + i);
        }
        templateAdapter.setItems(templates);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // A rapid second tap is ignored before the switch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
