/*
 * Stand-in server actions of checkout and orders (§3.1, §6.1-§6.4, §6.7, §6.8, §9.3): the logged-in
 * user's orders in the table "orders" and their lines in "orderlines" (their shapes:
 * data/orders.json, data/orderlines.json). Checkout reads products from "products" and cart rows
 * from "cart"; reviews of orders go to "reviews".
 *
 * An order keeps one status, in the numbering the order rows read (OrderAdapter): "0" with paidtype
 * "未支付" unpaid, "0" otherwise paid and to ship, "2" to receive, "4" to review, "5" done. The
 * tabs ask by their own numbering: "" all, "0" to pay, "1" to ship, "2" to receive, "3" to review.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderActions {
    private static final String UNPAID = "未支付";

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
            order.put("id", server.nextId("orders", "id"));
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
                line.put("id", server.nextId("orderlines", "id"));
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
        // §6.1: the user's orders that the tab asks for by "orderstatus", newest first
        server.on("yongpinmyorder", "searchMyOrder", call -> {
            Object asked = call.json("data").get("orderstatus");
            List<Map<String, Object>> reply = new ArrayList<>();
            for (Map<String, Object> order : server.table("orders")) {
                if (mine(call.user(), order) && shownUnder(order, asked)) {
                    reply.add(0, order);
                }
            }
            return reply;
        });
        // §6.2: the lines of one of the user's orders
        server.on("yongpinmyorder", "searchMyOrderDetail", call -> {
            Object orderid = call.json("data").get("orderid");
            List<Map<String, Object>> reply = new ArrayList<>();
            if (mine(call.user(), server.find("orders", "id", orderid))) {
                for (Map<String, Object> line : server.table("orderlines")) {
                    if (String.valueOf(orderid).equals(String.valueOf(line.get("orderid")))) {
                        reply.add(line);
                    }
                }
            }
            return reply;
        });
        // §6.3: deletes one of the user's unpaid orders with its lines
        server.on("yongpinmyorder", "deleteOrder", call -> {
            Map<String, Object> order = server.find("orders", "id", call.json("data").get("id"));
            if (!mine(call.user(), order) || !shownUnder(order, "0")) {
                return "\"false\"";
            }
            server.table("orders").remove(order);
            server.table("orderlines").removeIf(line -> String.valueOf(order.get("id")).equals(String.valueOf(line.get("orderid"))));
            return "\"true\"";
        });
        // §6.4: a received order of the user moves on to be reviewed
        server.on("yongpinmyorder", "confirmOrder", call -> {
            Map<String, Object> order = server.find("orders", "id", call.json("data").get("id"));
            if (!mine(call.user(), order) || !"2".equals(order.get("orderstatus"))) {
                return "\"false\"";
            }
            order.put("orderstatus", "4");
            return "\"true\"";
        });
        // §9.3: the reviews of an order to be reviewed, one per line; the order is then done
        server.on("yongpinevaulteManage", "addEvaulte", call -> {
            Map<String, Object> data = call.json("data");
            Map<String, Object> order = server.find("orders", "id", data.get("orderid"));
            Object list = data.get("evaluteList");
            if (!mine(call.user(), order) || !"4".equals(order.get("orderstatus")) || !(list instanceof List)) {
                return "\"false\"";
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (Object item : (List<?>) list) {
                Map<?, ?> evaluation = (Map<?, ?>) item;
                Map<String, Object> review = new LinkedHashMap<>();
                review.put("id", server.nextId("reviews", "id"));
                review.put("proid", evaluation.get("proid"));
                review.put("type", evaluation.get("type"));
                review.put("orderid", order.get("id"));
                review.put("custname", call.user().get("custname"));
                review.put("scores", evaluation.get("scores") == null ? "" : evaluation.get("scores"));
                review.put("comments", evaluation.get("comments") == null ? "" : evaluation.get("comments"));
                review.put("createtime", now);
                server.table("reviews").add(review);
            }
            order.put("orderstatus", "5");
            return "\"true\"";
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
        line.put("money", ShopServer.money(price, count));
        return line;
    }

    /** Whether the order is there and belongs to the logged-in user. */
    private static boolean mine(Map<String, Object> user, Map<String, Object> order) {
        return user != null && order != null && String.valueOf(user.get("id")).equals(String.valueOf(order.get("custid")));
    }

    /** Whether the order is one that a tab asking for the status (tab numbering) lists. */
    private static boolean shownUnder(Map<String, Object> order, Object asked) {
        String status = String.valueOf(order.get("orderstatus"));
        boolean unpaid = UNPAID.equals(order.get("paidtype"));
        switch (String.valueOf(asked)) {
            case "0":
                return "0".equals(status) && unpaid;
            case "1":
                return "0".equals(status) && !unpaid;
            case "2":
                return "2".equals(status);
            case "3":
                return "4".equals(status);
            default:
                return true;
        }
    }
}
