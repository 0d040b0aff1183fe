/*
 * Stand-in server actions of the address book (§6.5, §6.6, §7.1-7.4): the logged-in user's
 * addresses in the table "addresses" (its shape: data/addresses.json). Area names are looked up in
 * the table "areas" by their ids.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AddressActions {

    static void register(ShopServer server) {
        // §6.5: the user's addresses
        server.on("yongpinmyorder", "searchAddress", call -> addresses(server, call.user()));
        // §6.6: the user's default address, with the receiver as custname and phone, or "false"
        server.on("yongpinmyorder", "searchAddressM", call -> {
            for (Map<String, Object> row : addresses(server, call.user())) {
                if ("1".equals(row.get("isdefault"))) {
                    Map<String, Object> address = new LinkedHashMap<>(row);
                    address.put("custname", row.get("receivename"));
                    address.put("phone", row.get("receivephone"));
                    List<Map<String, Object>> reply = new ArrayList<>();
                    reply.add(address);
                    return reply;
                }
            }
            return "\"false\"";
        });
        // §7.1: a new address; with defaultVal "1" it becomes the default
        server.on("yongpinmallAddressManage", "addCustAddress", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", server.nextId("addresses", "id"));
            row.put("custid", user.get("id"));
            row.put("name", user.get("name"));
            row.put("isdefault", "0");
            server.table("addresses").add(row);
            fill(server, row, call.json("data"));
            return "\"true\"";
        });
        // §7.2: changes one of the user's addresses
        server.on("yongpinmallAddressManage", "updateCustAddress", call -> {
            Map<String, Object> data = call.json("data");
            Map<String, Object> row = own(server, call.user(), data.get("id"));
            if (row == null) {
                return "\"false\"";
            }
            fill(server, row, data);
            return "\"true\"";
        });
        // §7.3: deletes one of the user's addresses
        server.on("addressManage", "delCustAddress", call -> {
            Map<String, Object> row = own(server, call.user(), call.json("data").get("addressid"));
            return row != null && server.table("addresses").remove(row) ? "\"true\"" : "\"false\"";
        });
        // §7.4: makes one of the user's addresses the only default
        server.on("addressManage", "updCustAddressDefault", call -> {
            Map<String, Object> row = own(server, call.user(), call.json("data").get("id"));
            if (row == null) {
                return "\"false\"";
            }
            makeDefault(server, row);
            return "\"true\"";
        });
    }

    private static List<Map<String, Object>> addresses(ShopServer server, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("addresses")) {
            if (user != null && String.valueOf(user.get("id")).equals(String.valueOf(row.get("custid")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> own(ShopServer server, Map<String, Object> user, Object id) {
        for (Map<String, Object> row : addresses(server, user)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    /** Writes the form's fields (§7.1, §7.2) into the row. */
    private static void fill(ShopServer server, Map<String, Object> row, Map<String, Object> data) {
        row.put("provinceid", data.get("provinceid"));
        row.put("cityid", data.get("cityid"));
        row.put("areaid", data.get("areaid"));
        row.put("province", areaName(server, data.get("provinceid")));
        row.put("city", areaName(server, data.get("cityid")));
        row.put("area", areaName(server, data.get("areaid")));
        row.put("address", data.get("person_address"));
        row.put("receivename", data.get("person_name"));
        row.put("receivephone", data.get("person_tel"));
        if ("1".equals(data.get("defaultVal"))) {
            makeDefault(server, row);
        }
    }

    private static void makeDefault(ShopServer server, Map<String, Object> row) {
        for (Map<String, Object> other : server.table("addresses")) {
            if (String.valueOf(other.get("custid")).equals(String.valueOf(row.get("custid")))) {
                other.put("isdefault", other == row ? "1" : "0");
            }
        }
    }

    private static String areaName(ShopServer server, Object areaid) {
        Map<String, Object> area = server.find("areas", "areaid", areaid);
        return area == null ? "" : String.valueOf(area.get("areaname"));
    }
}
