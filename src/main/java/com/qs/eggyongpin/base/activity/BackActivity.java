/*
 * Adds an optional back button and title to screens built on BaseActivity. initWidget runs the
 * parent setup and then looks up the tv_back and tv_title views, so setBack and setTitle act only
 * after that; called earlier, they find null fields and do nothing.
 */
package com.qs.eggyongpin.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qs.eggyongpin.R;

public abstract class BackActivity extends BaseActivity {
    private TextView tv_left_back;
    private TextView tv_title;
    private LinearLayout root_layout;
    private View toolbar_layout;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
    }

    private void initToolbar() {
        tv_left_back = f(R.id.tv_back);
        tv_title = f(R.id.tv_title);
    }

    /**
     * If the layout has no tv_back view, f returned null and this call does nothing.
     */
    protected void setBack() {
        if (tv_left_back != null){
            tv_left_back.setVisibility(View.VISIBLE);
            tv_left_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
        }
    }

    protected void setTitle(String title) {
        if (tv_title != null){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    protected void hideToolbar() {
        if (toolbar_layout != null) {
            toolbar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned, not inside f.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T f(int id) {
        return (T) findViewById(id);
    }

}
