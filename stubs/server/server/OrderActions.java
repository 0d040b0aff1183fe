/*
 * Stand-in server actions of the orders by status and their reviews (§6.1-§6.4, §9.3): the
 * logged-in user's orders in the table "orders", their lines in "orderlines" (their shapes:
 * data/orders.json, data/orderlines.json), reviews in "reviews".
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
                review.put("id", nextId(server.table("reviews")));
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

    private static String nextId(List<Map<String, Object>> rows) {
        int id = 0;
        for (Map<String, Object> row : rows) {
            id = Math.max(id, Integer.parseInt(String.valueOf(row.get("id"))));
        }
        return String.valueOf(id + 1);
    }
}
