/* Stand-in server actions of the points mall: exchange products, exchange orders, merchants, the lucky draw page. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PointsActions {

    static void register(ShopServer server) {
        // §13.1: params = {proname, xiaoliang, scoresort}; the products whose name holds proname, by sales or points
        server.on("yongpinchangezoneServlet", "loadchangeProduct", call -> {
            Map<String, Object> params = call.json("params");
            String proname = params.get("proname") == null ? "" : String.valueOf(params.get("proname"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("changeproducts")) {
                if (String.valueOf(row.get("proname")).contains(proname)) {
                    rows.add(row);
                }
            }
            if ("desc".equals(params.get("xiaoliang"))) {
                rows.sort(byNumber("salecount").reversed());
            } else if ("desc".equals(params.get("scoresort"))) {
                rows.sort(byNumber("duihuanscore").reversed());
            }
            return ShopServer.page(call, rows);
        });
        // §13.2: params = {id}; the product as a one-row array (its note is the HTML description)
        server.on("yongpinchangezoneServlet", "getchangeZoneDetail", call -> {
            Map<String, Object> product = server.find("changeproducts", "id", call.json("params").get("id"));
            return product == null ? Collections.emptyList() : Collections.singletonList(product);
        });
        // §13.3: data = {proid, count, ...}; a new order of the session user, paid with points from its score
        server.on("yongpinchangezoneServlet", "insertchangeZoneOrder", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> data = call.json("data");
            Map<String, Object> product = server.find("changeproducts", "id", data.get("proid"));
            int count;
            try {
                count = Integer.parseInt(String.valueOf(data.get("count")));
            } catch (NumberFormatException e) {
                return "\"false\"";
            }
            if (user == null || product == null || count < 1) {
                return "\"false\"";
            }
            int total = number(product, "duihuanscore") * count;
            int score = number(user, "score");
            if (score < total) {
                return "\"false\"";
            }
            user.put("score", String.valueOf(score - total));
            product.put("salecount", String.valueOf(number(product, "salecount") + count));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("proid", product.get("id"));
            line.put("proname", product.get("proname"));
            line.put("autoname", product.get("autoname"));
            line.put("count", String.valueOf(count));
            Date now = new Date();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderno", "DH" + new SimpleDateFormat("yyyyMMddHHmmss").format(now)
                    + String.format("%03d", server.table("changeorders").size()));
            order.put("custid", user.get("id"));
            order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            order.put("totalcount", String.valueOf(count));
            order.put("totalchangezone", String.valueOf(total));
            order.put("businessid", "");
            order.put("orderstatus", "0");
            order.put("detaillist", ShopServer.GSON.toJson(Collections.singletonList(line)));
            server.table("changeorders").add(0, order);
            return "\"true\"";
        });
        // §13.4: the session user's exchange orders, newest first ({"rows": []} without a login)
        server.on("yongpinchangezoneServlet", "searchchangeZoneOrder", call -> {
            Map<String, Object> user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("changeorders")) {
                if (user != null && String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))) {
                    rows.add(row);
                }
            }
            return ShopServer.page(call, rows);
        });
        // §13.5: params = {orderno, buniessid}; the user's unredeemed order is redeemed at the merchant
        server.on("yongpinchangezoneServlet", "lijiduihuan", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> params = call.json("params");
            Map<String, Object> order = server.find("changeorders", "orderno", params.get("orderno"));
            if (user == null || order == null || !String.valueOf(user.get("id")).equals(String.valueOf(order.get("custid")))
                    || !"0".equals(order.get("orderstatus"))
                    || server.find("businesses", "id", params.get("buniessid")) == null) {
                return "\"false\"";
            }
            order.put("orderstatus", "1");
            order.put("businessid", params.get("buniessid"));
            return "\"true\"";
        });
        // §13.6: the merchants of a county; a merchant's address as plain text
        server.on("yongpinchangezoneServlet", "loadBuiness", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("businesses")) {
                if (String.valueOf(row.get("areaid")).equals(String.valueOf(call.json("params").get("areaid")))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        server.on("yongpinchangezoneServlet", "loadBuinessDetail", call -> {
            Map<String, Object> business = server.find("businesses", "id", call.json("params").get("id"));
            return business == null ? "" : String.valueOf(business.get("address"));
        });
        // the lucky draw page (…/choujiang/index1.html): the draw for a session user, else a login request
        server.on("index1.html", null, call -> {
            Map<String, Object> user = call.user();
            return "<html><head><meta charset=\"utf-8\"><title>幸运抽奖</title></head><body>"
                    + (user == null ? "<p>请先登录</p>"
                    : "<h3>幸运抽奖</h3><p>" + user.get("custname") + "，您当前积分为:" + user.get("score") + "</p>")
                    + "</body></html>";
        });
    }

    private static int number(Map<String, Object> row, String column) {
        return Integer.parseInt(String.valueOf(row.get(column)));
    }

    private static Comparator<Map<String, Object>> byNumber(String column) {
        return Comparator.comparingInt(row -> number(row, column));
    }
}
