/*
 * Each getCity entry passes show the chosen level's name and id views, plus the views of the
 * levels below it. show builds a list dialog from the parallel names and ids lists. Picking an
 * entry closes the dialog, writes the name and id, and empties every lower view it was given.
 */
package com.qs.eggyongpin.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.CitySelectAdapter;
import com.qs.eggyongpin.refresh.utils.TDevice;

import java.util.ArrayList;

/**
 * 地区选择弹窗：选中后把名称和Id写入前两个TextView，并清空后面各级的名称
 */
public class CityDialogHelper {

    //省：清空市、县、小区、负责人
    public static void getCity(Context context, ArrayList<String> names, ArrayList<String> ids, TextView tvName, TextView tvId,
                               TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        // Four lower views are given, so picking a province empties all four.
        show(context, names, ids, tvName, tvId, tv1, tv2, tv3, tv4);
    }

    public static void getCity1(Context context, ArrayList<String> names, ArrayList<String> ids, TextView tvName, TextView tvId,
                                TextView tv1, TextView tv2, TextView tv3, int type) {
        // Three lower views are cleared here, one fewer than for getCity.
        show(context, names, ids, tvName, tvId, tv1, tv2, tv3);
    }

    public static void getCity2(Context context, ArrayList<String> names, ArrayList<String> ids, TextView tvName, TextView tvId,
                                TextView tv1, TextView tv2, int type) {
        // Two lower views are cleared.
        show(context, names, ids, tvName, tvId, tv1, tv2);
    }

    public static void getCity3(Context context, ArrayList<String> names, ArrayList<String> ids, TextView tvName, TextView tvId,
                                TextView tv1, int type) {
        // Only one lower view is cleared.
        show(context, names, ids, tvName, tvId, tv1);
    }

    //最后一级：没有下级需要清空
    public static void getCity4(Context context, ArrayList<String> names, ArrayList<String> ids, TextView tvName, TextView tvId) {
        // No lower views are given, so the clearing loop in show runs zero times.
        show(context, names, ids, tvName, tvId);
    }

    /**
     * The varargs array lower holds the views to empty, and it may be empty.
     */
    private static void show(Context context, ArrayList<String> names, ArrayList<String> ids, final TextView tvName,
                             final TextView tvId, final TextView... lower) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recyclerview_city, null, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_city);
        // The adapter takes ids before names, the reverse of this method's parameter order.
        CitySelectAdapter adapter = new CitySelectAdapter(context, ids, names);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        adapter.setOnItemClickLitener(new CitySelectAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String areaId, String areaName) {
                // The dialog is dismissed first, then the chosen name and id are written.
                dialog.dismiss();
                tvName.setText(areaName);
                tvId.setText(areaId);
                // Blanking the lower levels keeps an earlier lower choice from standing beside a
                // new upper choice.
                for (TextView tv : lower) {
                    tv.setText("");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Touching outside does not close the dialog, so a pick is the usual way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Sized from the screen and cast down, dropping the fraction. For example, a 1080 by 1920
        // screen gives 864 by 1344. This is set on the window after show().
        attributes.width = (int) (TDevice.getScreenWidth() * 0.8);
        attributes.height = (int) (TDevice.getScreenHeight() * 0.7);
        dialog.getWindow().setAttributes(attributes);
    }
}
