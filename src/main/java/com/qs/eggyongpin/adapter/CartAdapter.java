/*
 * Binds shopping-cart rows to a list and keeps two outside select-all check boxes and two price
 * text views in step with each item's checked flag. A row check box flips its item's flag.
 * checkListen then syncs both select-all boxes, and showTotalPrice reprints the sum of the checked
 * items. Either select-all box copies its state onto the other and pushes it to every item through
 * checkAll_None. Quantity steppers write the new count into the item before the total is
 * recomputed. The getters and delCart all work from the same checked flags.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.ShoppingCart;
import com.qs.eggyongpin.widgets.count.SnappingStepper;
import com.qs.eggyongpin.widgets.count.SnappingStepperValueChangeListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车适配器
 */

public class CartAdapter extends SimpleAdapter<ShoppingCart>implements  BaseAdapter.OnItemClickListener{
   private  TextView textView;
   private TextView textView1;
    private CheckBox ch;

    /**
     * This constructor leaves both text views and both select-all boxes unset, so they must be
     * given through the setters before showTotalPrice, checkListen or a row click runs.
     */
    public CartAdapter(Context context) {
        super(context, R.layout.item_cart);
    }

    private CheckBox checkBox;
    /**
     * checkBox and ch become the two select-all boxes, tv gets the labelled total, and textView
     * gets the bare number. The setters must run before showTotalPrice, which writes to both text
     * views.
     */
    public CartAdapter(Context context, List<ShoppingCart> datas,CheckBox checkBox,TextView tv,CheckBox ch,TextView textView) {
        super(context, R.layout.item_cart, datas);

        // The listener set here reads ch only when clicked, so ch being assigned on the next line
        // is early enough.
        setCheckBox(checkBox);
        setCheckBox1(ch);
        setTextView(tv);
        setTextView1(textView);
        setOnItemClickListener(this);
        showTotalPrice();
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final ShoppingCart item, final int position) {

        viewHoder.getTextView(R.id.tv_gg).setText("/"+item.getSpecification());
        viewHoder.getTextView(R.id.tv_proname).setText(item.getProname());

        // "###0.00" keeps at least one integer digit and exactly two decimals, so 3.5 shows as
        // "3.50" and 1234.567 as "1234.57".
        DecimalFormat df=new DecimalFormat("###0.00");
        String format2 = df.format(item.getPrice());
        viewHoder.getTextView(R.id.tv_proprice).setText("¥"+format2);
        SnappingStepper snappingStepper = (SnappingStepper) viewHoder.getView(R.id.stepperCustom);
        // A minimum of 1 keeps a cart line from being stepped down to zero.
        snappingStepper.setMinValue(1);
        SimpleDraweeView draweeView=(SimpleDraweeView) viewHoder.getView(R.id.propic);
        draweeView.setImageURI("http://203.0.113.10/shop/productimages/"+ item.getAutoname());


        final CheckBox checkBox = (CheckBox) viewHoder.getView(R.id.checkbox);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound, so the item is looked up
                // again by that index rather than using the bound item.
                ShoppingCart shoppingCart = getItem(position);
                shoppingCart.setIsChecked(!shoppingCart.isChecked());
                notifyItemChanged(position);
                checkListen();
                showTotalPrice();

            }
        });
        snappingStepper.setValue(item.getCount());
        snappingStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                // The count is stored on the item itself, so getTotalPrice, getTotalCount and
                // getListCount see it at once, without a rebind.
                item.setCount(value);
                showTotalPrice();
            }
        });
    }
    /**
     * Both views show the same two-decimal sum with the number wrapped in a coloured span. Only
     * the first view gets the "合计 ￥" prefix.
     */
    public  void showTotalPrice() {
        float total_money=getTotalPrice();

        DecimalFormat df=new DecimalFormat("###0.00");
        String asd = df.format(total_money);
        textView.setText(Html.fromHtml("合计 ￥<span style='color:#eb4f38'>" + asd + "</span>"), TextView.BufferType.SPANNABLE);
        textView1.setText(Html.fromHtml( "<span style='color:#eb4f38'>" + asd + "</span>"), TextView.BufferType.SPANNABLE);
    }

    /**
     * 获取选中的商品的销售ID
     */
    public String getSelectSale() {
        // Ids are joined with a trailing comma: checked ids 7 and 9 give "7,9,". An empty or
        // unselected list gives "".
        String shopIds="";
        if (isNull()) {
            for (ShoppingCart shopp: datas) {
                if (shopp.isChecked()) {
                    shopIds+=shopp.getId()+",";
                }
            }
        }
    return shopIds;
    }

    /**
     * 获取选中的商品总价
     * @return
     */
    private float getTotalPrice() {
        DecimalFormat df=new DecimalFormat("###0.00");
        // The sum is done in float over count times price: 2 × 3.5 plus 1 × 10 gives 17.0. An
        // empty list returns 0.
        float tatolMoney=0;
        if (isNull()) {
            for (ShoppingCart shopp:datas) {
                if (shopp.isChecked()) {
                    tatolMoney+= shopp.getCount()*shopp.getPrice();
                }
            }
        }
        return tatolMoney;
    }

    /**
     * 获取选中商品的数量
     * @return
     */
    public int getTotalCount() {
        int count=0;
        // isNull returns false for a null or empty list, and that case returns 0.
        if (!isNull())
            return count;
        for (ShoppingCart shopp:datas) {
            if (shopp.isChecked()) {
                count +=shopp.getCount();
            }
        }
        return count;
    }

    /**
     * 获取选中商品的数量集合
     * @return
     */
    public String getListCount() {
        // Counts are appended to a leading "0": checked counts 2 and 1 give "02,1,", and no
        // selection gives "0".
        String count="0";
        if (!isNull())
            return count;
        for (ShoppingCart shopp:datas) {
            if (shopp.isChecked()) {
                count +=shopp.getCount()+",";
            }
        }
        return count;
    }
    /**
     * 获取选中的商品
     * @return
     */
    public List<ShoppingCart> getListData(){
        // Returns a new list that holds the same item objects. Unlike the other getters, it has no
        // isNull guard before iterating.
        List<ShoppingCart> searchList = new ArrayList<>();
        for (ShoppingCart shopp:datas) {
            if (shopp.isChecked()) {
            searchList.add(shopp);
            }
        }
        return searchList;
    }

    /**
     * 购物车列表不为空时返回 true
     * @return
     */
    public boolean isNull() {
        // Returns true only when the list exists and has at least one item, so callers go ahead on
        // true.
        if (datas!=null && datas.size()>0) {
            return true;
        }

        return false;
    }

    /**
     * 判断listview item选中状态
     */
    private void checkListen() {
        int check_goods_num=0;
        // The first unchecked item clears both select-all boxes and stops the loop. The boxes are
        // checked only when every item was counted. An empty list counts 0 of 0 and so checks both
        // boxes.
        if (datas!=null) {
            int size = datas.size();
            for (ShoppingCart goodlist : datas) {
                if (!goodlist.isChecked()) {
                checkBox.setChecked(false);
                ch.setChecked(false);
                    break;
                }
                check_goods_num++;
            }

            if (size==check_goods_num) {
            checkBox.setChecked(true);
            ch.setChecked(true);
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setTextView1(TextView textView1) {
        this.textView1 = textView1;
    }
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
        // A click copies this box's new state to ch, applies it to every item, then reprices.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartAdapter.this.checkBox.isChecked()) {
                    ch.setChecked(true);
                }else {
                    ch.setChecked(false);
                }
                CartAdapter.this.checkAll_None(CartAdapter.this.checkBox.isChecked());
                showTotalPrice();
            }
        });
    }
    public void setCheckBox1(CheckBox  ch) {
        this.ch = ch;
        // This mirrors setCheckBox: a click copies the state to checkBox, applies it to all items,
        // and reprices.
        ch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartAdapter.this.ch.isChecked()) {
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                CartAdapter.this.checkAll_None(CartAdapter.this.ch.isChecked());
                showTotalPrice();
            }
        });
    }
    /**
     * 删除操作
     **/
    public void delCart() {
        if (isNull()) {
            // The explicit iterator allows removal while looping. indexOf is read before removal,
            // so it is the item's adapter position. The range that follows is rebound so row
            // listeners capture their new positions. For [A,B,C] with B checked, position 1 is
            // removed and position 1 (now C) is rebound.
            for (Iterator iterator = datas.iterator(); iterator.hasNext(); ) {
                ShoppingCart shopp = (ShoppingCart) iterator.next();
                if (shopp.isChecked()) {
                    int position = datas.indexOf(shopp);
                    iterator.remove();
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, datas.size() - position);
                }
            }
        }
    }

    public void checkAll_None(boolean doSelectAll) {

        if (isNull()) {
            // i2 tracks the index that the for-each loop hides, so each item gets its own
            // notifyItemChanged.
            int i2 = 0;
            for (ShoppingCart shopp : datas) {
                shopp.setIsChecked(doSelectAll);
                notifyItemChanged(i2);
                i2++;
            }
           }
        }

}
