package com.qs.eggyongpin.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens: shows getContentView(), then lets the screen find its views in
 * initWidget() and load its data in initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initWidget();
        initData();
    }

    protected abstract int getContentView();

    protected void initWidget() {
    }

    protected void initData() {
    }
}
