/*
 * Stand-in server actions of the favourites and browsing-history lists (§8.1 searchCollection,
 * deleteCollection; §8.2 searchLookHistory, deleteLookHistory): the logged-in user's rows of the
 * tables "collect" and "history" (each row: collectid, custid, proid, type, createtime), newest
 * first, each joined with its product's row of "products" by proid.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SavedActions {

    static void register(ShopServer server) {
        server.on("yongpincollect", "searchCollection", call -> list(server, "collect", call.user()));
        server.on("yongpincollect", "deleteCollection", call -> delete(server, "collect", call));
        server.on("yongpinlookhistory", "searchLookHistory", call -> list(server, "history", call.user()));
        server.on("yongpinlookhistory", "deleteLookHistory", call -> delete(server, "history", call));
    }

    private static List<Map<String, Object>> own(ShopServer server, String table, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (user != null && String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** The user's rows, newest first, with the product's name, prices, units and picture; [] without a user. */
    private static List<Map<String, Object>> list(ShopServer server, String table, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : own(server, table, user)) {
            Map<String, Object> product = server.find("products", "proid", row.get("proid"));
            if (product == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("collectid", row.get("collectid"));
            item.put("type", row.get("type"));
            item.put("proid", row.get("proid"));
            for (String key : new String[] {"proname", "saleprice", "autoname", "sectoremain", "minsaleprice",
                    "remainderunitid", "remainderunitname", "mainunit", "mainunitid", "mainunitname",
                    "secondunitname", "prono"}) {
                item.put(key, product.get(key) == null ? "" : product.get(key));
            }
            // how many the shop still has of the product
            item.put("count", product.get("stockcount") == null ? "0" : product.get("stockcount"));
            list.add(item);
        }
        return list;
    }

    /** Deletes the user's row whose collectid is data's "ids". */
    private static String delete(ShopServer server, String table, ShopServer.Call call) {
        Object ids = call.json("data").get("ids");
        for (Map<String, Object> row : own(server, table, call.user())) {
            if (String.valueOf(row.get("collectid")).equals(String.valueOf(ids))) {
                server.table(table).remove(row);
                return "\"true\"";
            }
        }
        return "\"false\"";
    }
}
