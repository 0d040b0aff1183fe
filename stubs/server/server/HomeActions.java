/*
 * Stand-in server actions of the home and category tabs: first-level categories, banner topics
 * and the home's pictures, notices, and the QR-code login.
 * Tables (each seed file shows a row's shape): categories, banners (status "subject" for a banner
 * topic, whose id products name as "specialid"; "new" for the new-products picture), notices;
 * qrlogins (no seed) holds each scanned login code with the account that scanned it.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeActions {

    static void register(ShopServer server) {
        String catalogue = "yongpinshowproduct";
        // §4.1: the first-level categories
        server.on(catalogue, "getProductTress", call -> server.table("categories"));
        // §4.3: the banner topics
        server.on(catalogue, "subjectPic", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.table("banners")) {
                if ("subject".equals(row.get("status"))) {
                    list.add(row);
                }
            }
            return list;
        });
        // §4.5: the home's pictures, each with its status
        server.on(catalogue, "indexPic", call -> server.table("banners"));
        // §10: the notices
        server.on("yongpinnotice", "getNotice", call -> server.table("notices"));
        // §1.5: an account scans the code of a login waiting elsewhere. "false" unless the account
        // and password match a user; else the first call records the scan, and the same account's
        // next call for that code confirms the login.
        server.on("yongpinmallLogin", "saomaMallLogin", call -> {
            Map<String, Object> params = call.json("params");
            Map<String, Object> user = server.find("users", "accountname", params.get("accountname"));
            if (user == null || params.get("uuid") == null || !String.valueOf(user.get("password")).equals(params.get("password"))) {
                return "\"false\"";
            }
            Map<String, Object> row = server.find("qrlogins", "uuid", params.get("uuid"));
            if (row != null && user.get("accountname").equals(row.get("accountname"))) {
                row.put("status", "confirmed");
            } else {
                server.table("qrlogins").remove(row);
                row = new LinkedHashMap<>();
                row.put("uuid", params.get("uuid"));
                row.put("accountname", user.get("accountname"));
                row.put("status", "scanned");
                server.table("qrlogins").add(row);
            }
            return "\"true\"";
        });
    }
}
