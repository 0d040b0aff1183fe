/*
 * Stand-in server actions of the catalogue and product detail: product lists and search, pictures,
 * detail, monthly sales, reviews, the detail screen's cart, favourite and history writes, and the
 * favourites and history lists with their deletes.
 * Tables (each seed file shows a row's shape): products, pictures, reviews, cart, collect, history.
 * cart, collect and history rows belong to a user by "custid" (the users row's "id").
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProductActions {

    static void register(ShopServer server) {
        String catalogue = "yongpinshowproduct";
        // §4.2: the products the request's keys select, in the order of "sorts"; with page/rows a
        // page of them as {"total": N, "rows": [...]}, else a bare array
        server.on(catalogue, "loadProductInfo", call -> {
            Map<String, Object> keys = new HashMap<>(call.json("data"));
            keys.putAll(call.json("params"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.table("products")) {
                if (matches(row, keys)) {
                    list.add(row);
                }
            }
            if ("xiaoliang".equals(keys.get("sorts"))) {
                list.sort(Comparator.comparing((Map<String, Object> row) -> number(row.get("monthcount"))).reversed());
            } else if ("jiage".equals(keys.get("sorts"))) {
                list.sort(Comparator.comparing((Map<String, Object> row) -> number(row.get("saleprice"))));
            }
            if (call.param("page") == null || call.param("rows") == null) {
                return list;
            }
            return ShopServer.page(call, list);
        });
        // §4.4: the stock of one product
        server.on(catalogue, "searchstock", call -> pick(rowsOf(server, "products", "id", call.json("data").get("proid")), "stockcount"));
        // §4.11: the product's units and prices; its id is then asked for the stock (§4.4)
        server.on(catalogue, "getjxproid", call -> rowsOf(server, "products", "id", call.json("data").get("proid")));
        // §4.7: the pictures of one product
        server.on(catalogue, "productPicDetail", call -> rowsOf(server, "pictures", "proid", call.json("data").get("proid")));
        // §4.8: the product, with its price as "proprice"
        server.on(catalogue, "productDetail", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rowsOf(server, "products", "id", call.json("data").get("proid"))) {
                Map<String, Object> detail = new LinkedHashMap<>(row);
                detail.put("proprice", row.get("saleprice"));
                list.add(detail);
            }
            return list;
        });
        // §4.9: the product's sales of the month
        server.on(catalogue, "getTotalMonthCount", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rowsOf(server, "products", "id", call.json("data").get("proid"))) {
                Map<String, Object> count = new LinkedHashMap<>();
                count.put("count", row.get("monthcount"));
                list.add(count);
            }
            return list;
        });
        // §4.10: what everyone is viewing: the four best sellers of the month
        server.on(catalogue, "getOrderProduct", call -> {
            List<Map<String, Object>> best = new ArrayList<>(server.table("products"));
            best.sort(Comparator.comparing((Map<String, Object> row) -> number(row.get("monthcount"))).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : best.subList(0, Math.min(4, best.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("proid", row.get("id"));
                item.put("price", row.get("saleprice"));
                item.put("type", row.get("type"));
                item.put("proname", row.get("proname"));
                item.put("autoname", row.get("autoname"));
                item.put("count", row.get("monthcount"));
                item.put("secondunitname", row.get("secondunitname"));
                list.add(item);
            }
            return list;
        });

        // §5.1: puts the product in the user's cart, or adds the count to its row there
        server.on("yongpinshoppingcart", "addShoppingCart", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            Map<String, Object> data = call.json("data");
            Map<String, Object> row = own(server, "cart", user, data);
            if (row != null) {
                row.put("count", String.valueOf(number(row.get("count")).intValue() + number(data.get("count")).intValue()));
                return "\"true\"";
            }
            row = new LinkedHashMap<>();
            row.put("id", server.nextId("cart", "id"));
            row.put("custid", user.get("id"));
            for (String key : Arrays.asList("proid", "proname", "price", "count", "type", "specification", "prono", "mainunitid", "mainunitname")) {
                row.put(key, data.get(key) == null ? "" : data.get(key));
            }
            Map<String, Object> product = server.find("products", "id", data.get("proid"));
            row.put("autoname", product == null ? "" : product.get("autoname"));
            server.table("cart").add(row);
            return "\"true\"";
        });

        // §8.1: favourites of the user: add one, and whether the product is one
        server.on("yongpincollect", "addCollection", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            if (own(server, "collect", user, call.json("data")) == null) {
                server.table("collect").add(visit(server, "collect", user, call.json("data")));
            }
            return "\"true\"";
        });
        server.on("yongpincollect", "checkCollection", call ->
                call.user() != null && own(server, "collect", call.user(), call.json("data")) != null ? "\"true\"" : "\"false\"");
        // §8.2: records that the user viewed the product (a view again moves it to now)
        server.on("yongpinlookhistory", "insertLookHistory", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            Map<String, Object> row = own(server, "history", user, call.json("data"));
            if (row != null) {
                server.table("history").remove(row);
            }
            server.table("history").add(visit(server, "history", user, call.json("data")));
            return "\"true\"";
        });
        // §8.1, §8.2: the user's favourites and history, newest first, each with its product's name,
        // prices, units and picture; [] without a user
        server.on("yongpincollect", "searchCollection", call -> saved(server, "collect", call.user()));
        server.on("yongpinlookhistory", "searchLookHistory", call -> saved(server, "history", call.user()));
        // §8.1, §8.2: deletes the user's row whose collectid is data's "ids"
        server.on("yongpincollect", "deleteCollection", call -> unsave(server, "collect", call));
        server.on("yongpinlookhistory", "deleteLookHistory", call -> unsave(server, "history", call));

        // §9.1: the product's reviews, those of one grade if "flag" is sent; "false" if none
        server.on("yongpinevaulteManage", "searchEvalute", call -> {
            Map<String, Object> params = call.json("params");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rowsOf(server, "reviews", "proid", params.get("proid"))) {
                if (params.get("flag") == null || params.get("flag").equals(grade(row))) {
                    list.add(row);
                }
            }
            return list.isEmpty() ? "\"false\"" : list;
        });
        // §9.2: how many of the product's reviews are good, middle and bad
        server.on("yongpinevaulteManage", "evalutecount", call -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String grade : Arrays.asList("good", "middle", "bad")) {
                counts.put(grade, "0");
            }
            for (Map<String, Object> row : rowsOf(server, "reviews", "proid", call.json("params").get("proid"))) {
                counts.put(grade(row), String.valueOf(Integer.parseInt((String) counts.get(grade(row))) + 1));
            }
            return Arrays.asList(counts);
        });
    }

    /** Whether a product row has what each of the request's keys asks for. */
    private static boolean matches(Map<String, Object> row, Map<String, Object> keys) {
        for (Map.Entry<String, Object> key : keys.entrySet()) {
            String value = String.valueOf(key.getValue());
            switch (key.getKey()) {
                case "pronameLIKE":
                    if (!String.valueOf(row.get("proname")).contains(value)) {
                        return false;
                    }
                    break;
                case "biaoshi":
                    if (!Arrays.asList(String.valueOf(row.get("biaoshi")).split(",")).contains(value)) {
                        return false;
                    }
                    break;
                case "specialid":
                    if (!value.equals(row.get("specialid"))) {
                        return false;
                    }
                    break;
                case "protypeidother":
                    if (!value.equals(row.get("protypeid"))) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /** A review's grade: 4 and 5 are good, 3 middle, less bad. */
    private static String grade(Map<String, Object> review) {
        double scores = number(review.get("scores"));
        return scores >= 4 ? "good" : scores >= 3 ? "middle" : "bad";
    }

    private static Double number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static List<Map<String, Object>> rowsOf(ShopServer server, String table, String column, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                list.add(row);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(key, row.get(key));
            list.add(item);
        }
        return list;
    }

    /** The user's row of the table for the product (proid and type) in data, or null. */
    private static Map<String, Object> own(ShopServer server, String table, Map<String, Object> user, Map<String, Object> data) {
        for (Map<String, Object> row : server.table(table)) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))
                    && String.valueOf(data.get("proid")).equals(String.valueOf(row.get("proid")))
                    && String.valueOf(data.get("type")).equals(String.valueOf(row.get("type")))) {
                return row;
            }
        }
        return null;
    }

    /** A user's favourite or history rows, newest first (none without a user). */
    private static List<Map<String, Object>> saved(ShopServer server, String table, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            Map<String, Object> product = server.find("products", "proid", row.get("proid"));
            if (user == null || product == null || !String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("collectid", row.get("collectid"));
            item.put("type", row.get("type"));
            item.put("proid", row.get("proid"));
            for (String key : Arrays.asList("proname", "saleprice", "autoname", "sectoremain", "minsaleprice", "remainderunitid",
                    "remainderunitname", "mainunit", "mainunitid", "mainunitname", "secondunitname", "prono")) {
                item.put(key, product.get(key) == null ? "" : product.get(key));
            }
            // how many the shop still has of the product
            item.put("count", product.get("stockcount") == null ? "0" : product.get("stockcount"));
            list.add(0, item);
        }
        return list;
    }

    private static String unsave(ShopServer server, String table, ShopServer.Call call) {
        Map<String, Object> user = call.user();
        for (Map<String, Object> row : server.table(table)) {
            if (user != null && String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))
                    && String.valueOf(call.json("data").get("ids")).equals(String.valueOf(row.get("collectid")))) {
                server.table(table).remove(row);
                return "\"true\"";
            }
        }
        return "\"false\"";
    }

    /** A new favourite or history row: the user's, for the product in data, made now. */
    private static Map<String, Object> visit(ShopServer server, String table, Map<String, Object> user, Map<String, Object> data) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("collectid", server.nextId(table, "collectid"));
        row.put("custid", user.get("id"));
        row.put("proid", data.get("proid"));
        row.put("type", data.get("type"));
        row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }
}
