/*
 * Fetches the whole notice list and shows the one whose id equals the id extra. Title, time and
 * content fill three TextViews once the reply comes. If nothing matches, the views stay as the
 * layout left them.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公告详情：显示首页公告栏中点击的那条公告（Intent 传入 id）
 */
public class GonggaoActivity extends BaseActivity {
    private TextView tvName, tvTime, tvContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_gonggao;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null if the id was put as another type, and then no notice
        // matches.
        final String id = getIntent().getStringExtra("id");
        // The request carries no id. Filtering happens on the client after the whole list arrives.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinnotice?action=getNotice").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject notice = jsonArray.getJSONObject(i);
                        // Android's getString turns a numeric id into text, so a number 12 matches
                        // the extra "12".
                        if (notice.getString("id").equals(id)) {
                            // title uses getString, which throws if the key is missing and stops
                            // the loop. The other two use optString and fall back to empty text.
                            tvName.setText(notice.getString("title"));
                            tvTime.setText(notice.optString("createtime"));
                            tvContent.setText(notice.optString("content"));
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array, or a notice without id or title, ends here
                    // with the views left as they were.
                    e.printStackTrace();
                }
            }
        });
    }
}
