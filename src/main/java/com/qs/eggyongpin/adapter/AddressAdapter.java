/*
 * Shows a list of delivery addresses in a RecyclerView, one item_address row per map in the
 * caller's list, with name, phone and address text and a radio button marking the default. Each
 * row can open AddAddressNewActivity with the row's fields as extras, request deletion, or request
 * that it become the default address. After the server answers "true" to either request, the
 * adapter closes AddressManagementActivity.instance and starts a new AddressManagementActivity so
 * the list is shown again; otherwise it shows a toast. Row clicks go to an optional
 * OnItemClickListener with the position stored in the row's tag.
 */
package com.qs.eggyongpin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.activity.AddAddressNewActivity;
import com.qs.eggyongpin.view.activity.AddressManagementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> implements View.OnClickListener {

    private String village;
    private String city;
    private String area;
    private String province;
    private String custname;
    private String phone;
    private String address;
    /**
     * Overwritten on every bind with the flag of the row bound last; only read inside that same
     * onBindViewHolder call.
     */
    private String isdefault;
    private String id;
    /**
     * The constructor swaps in the caller's list reference, so changes made by the owner are seen
     * here; each map needs non-null values for every key read below or toString() throws.
     */
    private List<Map<String, Object>> addresslist = new ArrayList<Map<String, Object>>();
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private Context context;

    //得到布局与组键的对象
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView delete;
        private TextView name;
        private TextView number;
        private TextView address;
        private RadioButton rb1;
        private TextView bianji;

        /**
         * Child views are assigned in onCreateViewHolder after this constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    //重写构造,得到数据源
    public AddressAdapter(Context context, List<Map<String, Object>> list) {
        mInflater = LayoutInflater.from(context);
        addresslist = list;
        this.context = context;
    }

    //重写getitemcount,得到数据长度
    @Override
    public int getItemCount() {
        return addresslist.size();
    }

    //重写oncreateviewholder,通过LayoutInflater得到布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_address, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //设置点击事件的监听
        view.setOnClickListener(this);
        //得到布局中的对象
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.number = (TextView) view.findViewById(R.id.number);
        holder.address = (TextView) view.findViewById(R.id.address);
        holder.rb1 = (RadioButton) view.findViewById(R.id.rb1);
        holder.bianji = (TextView) view.findViewById(R.id.bianji);
        holder.delete = (TextView) view.findViewById(R.id.delete);
        return holder;

    }

    //给得到的布局中的对象赋值
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //将position存到itemView的Tag中,方便通过getTag得到
        holder.itemView.setTag(position);
        holder.name.setText(addresslist.get(position).get("custname").toString());
        holder.number.setText(addresslist.get(position).get("phone").toString());
        // Must be read before the radio button block, which derives checked and clickable state
        // from it.
        isdefault = addresslist.get(position).get("isdefault").toString();
        id = addresslist.get(position).get("id").toString();
        province = addresslist.get(position).get("province").toString();
        city = addresslist.get(position).get("city").toString();
        area = addresslist.get(position).get("area").toString();
        custname = addresslist.get(position).get("custname").toString();
        phone = addresslist.get(position).get("phone").toString();
        address = addresslist.get(position).get("address").toString();
        holder.address.setText(addresslist.get(position).get("address").toString());
        // Hidden rows still count in getItemCount; setting VISIBLE in the other branch matters
        // because holders are reused across rows.
        if (addresslist.get(position).get("address").toString().equals("")) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        //复用的行还带着上一行的监听，先去掉再改选中状态
        holder.rb1.setOnCheckedChangeListener(null);
        // Only "0" is treated as not default; "1" (or any other value) makes the radio checked and
        // unclickable so the default can't be unchecked, while "0" leaves it tappable to choose a
        // new default.
        if (isdefault.equals("0")) {
            holder.rb1.setChecked(false);
            holder.rb1.setClickable(true);
        } else {
            holder.rb1.setChecked(true);
            holder.rb1.setClickable(false);
        }

        //编辑
        holder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides the displayed fields, provinceid, cityid, areaid and isdefault are
                // passed too; each key must be present in the row's map or the tap throws.
                Intent intent = new Intent(context, AddAddressNewActivity.class);
                intent.putExtra("province", addresslist.get(position).get("province").toString());
                intent.putExtra("city", addresslist.get(position).get("city").toString());
                intent.putExtra("area", addresslist.get(position).get("area").toString());
                intent.putExtra("custname", addresslist.get(position).get("custname").toString());
                intent.putExtra("phone", addresslist.get(position).get("phone").toString());
                intent.putExtra("address", addresslist.get(position).get("address").toString());
                intent.putExtra("id", addresslist.get(position).get("id").toString());
                intent.putExtra("provinceid", addresslist.get(position).get("provinceid").toString());
                intent.putExtra("cityid", addresslist.get(position).get("cityid").toString());
                intent.putExtra("areaid", addresslist.get(position).get("areaid").toString());
                intent.putExtra("isdefault", addresslist.get(position).get("isdefault").toString());
                context.startActivity(intent);
            }
        });

        //删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at tap time from the list at the position captured when the row
                // was bound.
                delete(addresslist.get(position).get("isdefault").toString(), addresslist.get(position).get("id").toString());
            }
        });
        // Set only after the checked state above, so binding a default row triggers no request;
        // only becoming checked calls getdefault, unchecking is ignored.
        holder.rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    getdefault(addresslist.get(position).get("id").toString());
                }
            }
        });
    }

    //回调点击回调的事件,并把存入Tag的position中得到
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer position stored as the tag in onBindViewHolder.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    //点击事件的setter方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener makes row clicks do nothing.
        mOnItemClickListener = listener;
    }

    //点击事件的暴露接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //删除
    private void delete(String isdefault, String id) {
        // Only "1" shows the dialog and skips the request; "0" and any other value are sent for
        // deletion.
        if (isdefault.equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("删除地址").setMessage("默认地址不能删除，请先修改默认地址").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else {
            // The body is a single form field "data" holding JSON; e.g. id "42" becomes data =
            // {"addressid":"42"}.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("addressid", id);
            Gson gson = new Gson();
            String data = gson.toJson(hashMap);
            PostRequest request = OkGo.post("http://203.0.113.10/api/addressManage?action=delCustAddress").params("data", data);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    System.out.print("删除地址==" + response);
                    // The body must equal the quoted string "true" exactly, quotes included;
                    // anything else, even a bare true, shows the failure toast.
                    if (s.equals("\"true\"")) {
                        // Requires the static AddressManagementActivity.instance to be non-null at
                        // this point; closing it and starting a fresh one is how the updated list
                        // gets reloaded.
                        AddressManagementActivity.instance.finish();
                        Intent intent = new Intent(context, AddressManagementActivity.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    //设置默认地址
    private void getdefault(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Here the server expects the key "id", not "addressid" as in delete.
        hashMap.put("id", id);
        Gson gson = new Gson();
        String data = gson.toJson(hashMap);
        PostRequest request = OkGo.post("http://203.0.113.10/api/addressManage?action=updCustAddressDefault").params("data", data);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("默认地址==" + response);
                // Same exact-match rule as delete: only "true" with its quotes counts as success.
                if (s.equals("\"true\"")) {
                    // As in delete, the management screen is closed and reopened so the new
                    // default shows up; instance must be non-null here.
                    AddressManagementActivity.instance.finish();
                    Intent intent = new Intent(context, AddressManagementActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "设置失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
