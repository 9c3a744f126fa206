/*
 * Wraps one private SharedPreferences file, opened lazily from whichever Context arrives first,
 * with typed getters and setters, and keeps the shopping cart in it under the "cart" key as one
 * delimited string. serializeCart writes each item as name:num:code:price followed by a comma, and
 * loadCart and loadCartCodes split that string back, skipping entries that do not have four
 * fields. removeFromCart chains them: it loads, drops entries with matching codes, re-serializes
 * and saves.
 */
package com.fenvenor.instalment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvenor.instalment.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CartPrefs {

    /**
     * Set on first use by whichever method runs first and reused afterwards; every accessor
     * repeats the null check, so any method may be called first.
     */
    private static SharedPreferences prefs;

    /**
     * Holds the split entries from the most recent loadCartCodes call; loadCart works on its own
     * local array instead.
     */
    private static String[] cartItems;


    public static void setString(Context context,String key,String value){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
         // apply() updates the in-memory values at once and writes to disk in the background, so a
         // following get already sees the new value.
         prefs.edit().putString(key,value).apply();
    }

    public static void setFloat(Context context,String key,float value){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
        prefs.edit().putFloat(key,value).apply();
    }

    public static void setBoolean(Context context,String key,boolean value){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key,value).apply();
    }

    public static String getString(Context context,String key,String defValue){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
           return prefs.getString(key,defValue);
    }

    public static boolean getBoolean(Context context,String key,boolean defValue){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key,defValue);
    }

    public static float getFloat(Context context,String key,float defValue){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
        return prefs.getFloat(key,defValue);
    }


    /**
     *读取保存的token
     */
    public static String getToken(Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences("bsd",Context.MODE_PRIVATE);
        }
        return prefs.getString("token","");
    }

    /**把List<GoodsBean> 序列化成字符串*/
    public static String serializeCart(List<GoodsBean> cartitems) {
        StringBuilder sb = new StringBuilder();
        // Each item becomes name:num:code:price plus a comma, e.g. Pen, 2, A1, 300 gives
        // "Pen:2:A1:300,"; an empty list gives an empty string.
        for (ListIterator<GoodsBean> iterator = cartitems.listIterator(); iterator.hasNext();) {
            GoodsBean item = iterator.next();
            sb.append(item.getGoodsName()).append(":");
            sb.append(item.getGoodsNum()).append(":");
            sb.append(item.getGoodsCode()).append(":");
            // A name or code containing ':' or ',' shifts the fields, and loadCart then drops that
            // entry because it no longer splits into exactly four parts.
            sb.append(item.getOriginalPrice()).append(",");
        }
        return sb.toString();
    }

    public static List<GoodsBean> loadCart(Context context) {
        // 反序列化成List<GoodsBean>
        String cartString = CartPrefs.getString(context,"cart", "");
        // Reading through getString also initializes the shared prefs field if this is the first
        // call.
        List<GoodsBean>  cartItems = new ArrayList<>();
        if (!TextUtils.isEmpty(cartString)) {
            // String.split drops trailing empty strings, so the comma after the last item adds no
            // extra entry; "Pen:2:A1:300," splits to one element.
            String[] items = cartString.split(",");
            for (int i = 0; i < items.length; i++) {
                GoodsBean goods = new GoodsBean();
                String item = items[i];
                String[] value = item.split(":");
                // Only four-part entries are added; the others are skipped without adding an empty
                // GoodsBean.
                if (value.length == 4) {
                    goods.setGoodsName(value[0]);
                    // parseInt throws NumberFormatException on non-integer text, and it propagates
                    // out of loadCart and so out of removeFromCart.
                    goods.setGoodsNum(Integer.parseInt(value[1]));
                    goods.setGoodsCode(value[2]);
                    goods.setOriginalPrice(Integer.parseInt(value[3]));
                } else {
                    continue;
                }
                cartItems.add(goods);
            }
        }
        return cartItems;
    }


    /**
     * @param context
     * @return 购物车中商品的编码列表
     */
    public static List<String> loadCartCodes(Context context) {
        List<String> cartCodes = new ArrayList<>();
        String cartString = CartPrefs.getString(context,"cart", "");
        if (!TextUtils.isEmpty(cartString)) {
            cartItems = cartString.split(",");
            for (int i = 0; i < cartItems.length; i++) {
                String item = cartItems[i];
                String[] value = item.split(":");
                if (value.length == 4) {
                    // Index 2 is the code field in the name:num:code:price layout.
                    cartCodes.add(value[2]);
                } else {
                    continue;
                }
            }
        }
        return cartCodes;
    }

    /**
     * @param context
     * @param goodsBeen
     * 删除购物车选中的商品
     */
    public static void removeFromCart(Context context, List<GoodsBean> goodsBeen) {
        // Works on a freshly parsed list, so stored entries that fail to parse are dropped when
        // the cart is rewritten below.
        List<GoodsBean> cartitems = loadCart(context);
        // 删除订单商品
        for (ListIterator<GoodsBean> iterator = goodsBeen.listIterator(); iterator.hasNext();) {
            GoodsBean orderitem = iterator.next();
            // Scans the whole cart for each order item and removes every entry with that code,
            // duplicates included; the work grows with order size times cart size.
            for (ListIterator<GoodsBean> iterator1 = cartitems.listIterator(); iterator1.hasNext();) {
                GoodsBean cartitem = iterator1.next();
                if (orderitem.getGoodsCode().equals(cartitem.getGoodsCode())) {
                    // Removing through the iterator keeps the loop over cartitems free of
                    // ConcurrentModificationException.
                    iterator1.remove();
                }
            }
        }

        // Saves what remains; an emptied cart is stored as an empty string, which loadCart treats
        // as having no items.
        setString(context, "cart", serializeCart(cartitems));
    }

}
