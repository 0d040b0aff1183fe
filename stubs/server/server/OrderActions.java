/*
 * Stand-in server actions of checkout and orders (§3.1, §6.7, §6.8): the logged-in user's orders
 * in the table "orders" and their lines in "orderlines" (their shapes: data/orders.json,
 * data/orderlines.json). Checkout reads products from "products" and cart rows from "cart".
 */
package server;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderActions {

    static void register(ShopServer server) {
        // §3.1: the logged-in user (its receivercell among the rest), or an empty array; a key
        // that its readers take is answered even where the user's row lacks it
        server.on("yongpinpersonal", "getPersonalInfo", call -> {
            List<Map<String, Object>> reply = new ArrayList<>();
            if (call.user() != null) {
                Map<String, Object> user = new LinkedHashMap<>(call.user());
                for (String key : new String[] {"name", "phone", "password", "folder", "autoname", "receivercell",
                        "accountname", "score", "balance", "id"}) {
                    user.putIfAbsent(key, key.equals("score") || key.equals("balance") || key.equals("id") ? "0" : "");
                }
                reply.add(user);
            }
            return reply;
        });
        // §6.7: the lines to check out: the cart rows named by shoppingcardids, else the product
        // proid bought now in the asked count
        server.on("yongpinmyorder", "searchProDetai", call -> {
            Map<String, Object> data = call.json("data");
            List<Map<String, Object>> lines = new ArrayList<>();
            String ids = String.valueOf(data.get("shoppingcardids"));
            if (!ids.isEmpty() && !"null".equals(ids)) {
                for (String id : ids.split(",")) {
                    Map<String, Object> row = server.find("cart", "id", id);
                    if (row != null) {
                        lines.add(line(row, row.get("price"), row.get("count")));
                    }
                }
            } else {
                Map<String, Object> product = server.find("products", "proid", data.get("proid"));
                if (product != null) {
                    lines.add(line(product, product.get("saleprice"), data.get("count")));
                }
            }
            return lines;
        });
        // §6.8: a new unpaid order of the user with its lines; the reply holds its number at 9-22
        server.on("yongpinmyorder", "addMyOrder", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            Map<String, Object> data = call.json("data");
            String orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            while (server.find("orders", "orderno", orderno) != null) {
                orderno = String.valueOf(Long.parseLong(orderno) + 1);
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", AddressActions.nextId(server.table("orders")));
            order.put("orderno", orderno);
            order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("orderstatus", "0");
            order.put("paidtype", "未支付");
            order.put("custid", user.get("id"));
            order.put("custname", user.get("custname"));
            order.put("salerid", "");
            order.put("receiver", data.get("receiver"));
            order.put("receivertel", data.get("receivertel"));
            order.put("receiveaddr", data.get("receiveaddr"));
            order.put("ordercount", data.get("ordercount"));
            order.put("ordermoney", data.get("ordermoney"));
            order.put("returnordermoney", data.get("returnordermoney"));
            order.put("totalcount", data.get("ordercount"));
            order.put("totalmoney", data.get("ordermoney"));
            server.table("orders").add(order);
            Object proList = data.get("proList");
            for (Object item : proList instanceof List ? (List<?>) proList : new ArrayList<>()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> pro = (Map<String, Object>) item;
                Map<String, Object> product = server.find("products", "proid", pro.get("proid"));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", AddressActions.nextId(server.table("orderlines")));
                line.put("orderid", order.get("id"));
                line.put("proid", pro.get("proid"));
                line.put("proname", pro.get("proname"));
                line.put("autoname", product == null ? "" : product.get("autoname"));
                line.put("type", product == null ? pro.get("type") : product.get("type"));
                line.put("specification", pro.get("specification"));
                line.put("prono", pro.get("prono"));
                line.put("prounitid", pro.get("prounitid"));
                line.put("prounitname", pro.get("prounitname"));
                line.put("price", pro.get("singleprice"));
                line.put("count", pro.get("maincount"));
                line.put("totalmoney", pro.get("totalmoney"));
                server.table("orderlines").add(line);
            }
            return "\"orderno:" + orderno + "\"";
        });
    }

    /**
     * One line to check out (§6.7) from a product or cart row: its product's id and fields, the
     * price and count, and their money; absent fields answer "".
     */
    private static Map<String, Object> line(Map<String, Object> row, Object price, Object count) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", row.get("proid"));
        for (String key : new String[]{"proname", "autoname", "type", "specification", "prono", "mainunitname"}) {
            line.put(key, row.get(key) == null ? "" : row.get(key));
        }
        line.put("mainunit", row.get("mainunitid") == null ? "" : row.get("mainunitid"));
        line.put("price", price);
        line.put("count", count);
        line.put("money", new DecimalFormat("###0.00").format(Double.parseDouble(String.valueOf(price))
                * Integer.parseInt(String.valueOf(count))));
        return line;
    }
}
