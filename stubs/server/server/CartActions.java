/*
 * Stand-in server actions of the cart tab (§5.2-5.4) and of the home page's "guess you like"
 * (§4.6). Cart rows live in the table "cart" (shape: data/cart.json) and belong to a user by
 * "custid" (the users row's "id"); §5.1 addShoppingCart adds to them (ProductActions).
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartActions {

    private static final String[] LIKE_KEYS = {"id", "proid", "proname", "prono", "specification", "saleprice",
            "mainunit", "mainunitname", "secondunitname", "maintosec", "note", "isvalid", "autoname", "type",
            "remainderunitid", "remainderunitname", "sectoremain", "minsaleprice", "uuid"};

    static void register(ShopServer server) {
        // §5.2: the user's cart rows, each with its money (price x count); [] for no user
        server.on("yongpinshoppingcart", "searchShoppingCart", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : own(server, call.user())) {
                Map<String, Object> line = new LinkedHashMap<>(row);
                line.put("money", ShopServer.money(row.get("price"), row.get("count")));
                rows.add(line);
            }
            return rows;
        });
        // §5.3: saves the counts (and so the money) of the user's rows in data's "cardlist"
        server.on("yongpinshoppingcart", "updShoppingCart", call -> {
            List<Map<String, Object>> rows = own(server, call.user());
            Object list = call.json("data").get("cardlist");
            for (Object item : list instanceof List ? (List<?>) list : new ArrayList<>()) {
                Map<?, ?> changed = (Map<?, ?>) item;
                for (Map<String, Object> row : rows) {
                    if (String.valueOf(row.get("id")).equals(String.valueOf(changed.get("id")))) {
                        row.put("count", String.valueOf(changed.get("count")));
                        row.put("money", ShopServer.money(row.get("price"), row.get("count")));
                    }
                }
            }
            return call.user() == null ? "\"false\"" : "\"true\"";
        });
        // §5.4: deletes the user's rows whose ids data's "ids" lists, comma-separated
        server.on("yongpinshoppingcart", "deleteShoppingCart", call -> {
            List<String> ids = Arrays.asList(String.valueOf(call.json("data").get("ids")).split(","));
            for (Map<String, Object> row : own(server, call.user())) {
                if (ids.contains(String.valueOf(row.get("id")))) {
                    server.table("cart").remove(row);
                }
            }
            return call.user() == null ? "\"false\"" : "\"true\"";
        });
        // §4.6: the products marked "like" in their biaoshi, with every key the home page reads
        server.on("yongpinshowproduct", "proLike", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> product : server.table("products")) {
                if (Arrays.asList(String.valueOf(product.get("biaoshi")).split(",")).contains("like")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : LIKE_KEYS) {
                        row.put(key, product.get(key) == null ? "" : product.get(key));
                    }
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    /** The cart rows of the user; none without a user. */
    private static List<Map<String, Object>> own(ShopServer server, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("cart")) {
            if (user != null && String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
