/*
 * Built on BaseActivity, where getLayout names the layout and initView fills the address from
 * ContactInfo and routes both buttons through one listener.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.raldator.login.BaseActivity;

import app.util.ContactInfo;

/**
 * Feedback: shows the contact address and opens a mail to it.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_email)).setText(ContactInfo.getEmail());
        // Any click other than back sends a mailto: intent, and ACTION_SENDTO lets a mail app open
        // with the address filled in.
        setClickListeners(new int[]{R.id.iv_back, R.id.tv_send}, v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ContactInfo.getEmail())));
            }
        });
    }
}
