/*
 * Shows the registration agreement held in the layout. The only code wires the back view to close
 * the screen.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;

/**
 * 用户注册协议
 */
public class LicenceActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_licence;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whichever screen opened this one.
                finish();
            }
        });
    }
}
