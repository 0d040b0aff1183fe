/*
 * Shows the account balance and redeems a card number entered by the user. initData calls getInfo,
 * which fetches the account info and writes the formatted balance into the yue text view. The
 * button checks that the card field is not empty, asks for confirmation, and only then calls
 * chongzhi. chongzhi posts the card number. On the expected reply it calls getInfo again to
 * refresh the balance; on any other reply it shows an error dialog.
 */
package com.qs.eggyongpin.view.recharge.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.fragment.BaseFragment;

import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

public class DanshiFragment extends BaseFragment{
    private TextView yue;
    private String balance;
    private EditText kahao;
    private Button ok;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danshi;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        yue = findView(R.id.tv_yue);
        kahao = findView(R.id.et_kahao);
        ok = findView(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so input made only of spaces still passes to
                // the confirmation dialog.
                if (TextUtils.isEmpty(kahao.getText().toString())){
                    Toast.makeText(getActivity(),"卡号不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    new AlertDialog.Builder(getActivity())
                            .setTitle("爱宠卡充值")
                            .setMessage("确定为此账户充值吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //点击确定按钮后的操作
                                    chongzhi();
                                    // chongzhi only starts an asynchronous request, so the dialog
                                    // closes at once rather than waiting for the reply.
                                    dialog.dismiss();

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击取消按钮的操作
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the balance as soon as the fragment's data is initialised, before any recharge is
        // made.
        getInfo();
    }

    private void getInfo(){
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息=="+s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Each element overwrites balance and the label, so if the array has
                            // several entries, the last one is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                balance =  jsonArray.getJSONObject(i).getString("balance");
                                // Formats the value with at least one integer digit and exactly
                                // two decimals: a balance of "12.5" is shown as ¥12.50, and "0" as
                                // ¥0.00.
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");//格式化保留两位
                                String dd =decimalFormat.format(Double.valueOf(balance));
                                yue.setText("¥"+dd);
                            }

                        } catch (Exception e) {
                            // A malformed body, a missing "balance" key or a non-numeric value
                            // ends up here, and the label keeps its previous text.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void chongzhi(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cardno",kahao.getText().toString());

        Gson gson = new Gson();
        // Gson turns the single-entry map into a JSON object such as {"cardno":"123"}, which is
        // sent as the "data" form field.
        String data = gson.toJson(params);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinrecharge?action=cardRecharge")     // 请求方式和请求
                .params("data",data)                                        // 请求参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {   // 请求成功
                        System.out.print("卡号充值=="+s);

                        // The body must be the JSON string literal, including its quotes: a reply
                        // of "true" with quotes succeeds, while a bare true or any other text
                        // falls through to the error dialog.
                        if (s.equals("\"true\"")){
                            Toast.makeText(getActivity(),"充值成功",Toast.LENGTH_SHORT).show();
                            // Fetches the account info again so the balance label shows the amount
                            // after the recharge.
                            getInfo();
                        }else{
                            // Every reply other than the expected one gets the same message, so
                            // the dialog does not tell an already-used card apart from an unknown
                            // one.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("")
                                    .setMessage("此账户已充值或没有此卡号")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //点击确定按钮后的操作
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                    }
                });
    }
}
