/* Stand-in server actions of the account: login state and session, registration, area lookups. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountActions {
    private static final Random RANDOM = new Random();

    static void register(ShopServer server) {
        // §1.1: the user array and a session cookie, or "noEx", "isstop", "false"
        server.on("yongpinmallLogin", "checkMallLogin", call -> {
            Map<String, Object> params = call.json("params");
            Map<String, Object> user = server.find("users", "accountname", params.get("accountname"));
            if (user == null) {
                return "\"noEx\"";
            }
            if ("0".equals(user.get("isvalid"))) {
                return "\"isstop\"";
            }
            if (!String.valueOf(user.get("password")).equals(params.get("password"))) {
                return "\"false\"";
            }
            call.newSession().put("user", user);
            List<Map<String, Object>> reply = new ArrayList<>();
            reply.add(user);
            return reply;
        });
        // §1.2: whether the account exists
        server.on("yongpinmallLogin", "checkMallLoginname", call ->
                server.find("users", "accountname", call.json("params").get("accountname")) == null ? "\"false\"" : "\"true\"");
        // §1.4: "true" while this caller's session holds a user, else "false"
        server.on("yongpinmallLogin", "isLogin", call -> call.user() == null ? "\"false\"" : "\"true\"");

        // §2.1: "true" while no user has the phone
        server.on("yongpinregister", "isExitsPhone", call ->
                server.find("users", "phone", call.json("data").get("phone")) == null ? "\"true\"" : "\"false\"");
        // §2.2: a new code for the phone, kept as the code last sent to it; the reply is the code
        server.on("yongpinregister", "getSMSCode", call -> {
            Object phone = call.json("params").get("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            server.table("smscodes").remove(server.find("smscodes", "phone", phone));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("phone", phone);
            row.put("code", code);
            server.table("smscodes").add(row);
            return "\"" + code + "\"";
        });
        // §2.3: a new customer, unless the account name is taken
        server.on("yongpinregister", "addCoustomer", call -> {
            Map<String, Object> data = call.json("data");
            if (server.find("users", "accountname", data.get("accountname")) != null) {
                return "\"false\"";
            }
            Map<String, Object> user = new LinkedHashMap<>(data);
            user.put("id", server.nextId("users", "id"));
            user.put("recommenderid", "0");
            user.put("chargerid", "0");
            server.table("users").add(user);
            return "\"true\"";
        });
        // the forgotten password: sets a new one for the user of the phone
        server.on("yongpinregister", "updPassword", call -> {
            Map<String, Object> data = call.json("data");
            Map<String, Object> user = server.find("users", "phone", data.get("phone"));
            if (user == null) {
                return "\"false\"";
            }
            user.put("password", data.get("password"));
            return "\"true\"";
        });

        // §2.4: the areas below a parent (provinces have parent "0"), and the heads of a community
        server.on("yongpinregister", "loadProvince", call -> children(server, "0"));
        server.on("yongpinregister", "loadCity", call -> children(server, call.json("params").get("provinceid")));
        server.on("yongpinregister", "loadCountry", call -> children(server, call.json("params").get("cityid")));
        server.on("yongpinregister", "loadXiaoqu", call -> children(server, call.json("params").get("countryid")));
        server.on("yongpinregister", "loadChargeid", call -> {
            List<Map<String, Object>> heads = new ArrayList<>();
            for (Map<String, Object> row : server.table("chargers")) {
                if (String.valueOf(row.get("xiaoquid")).equals(call.json("params").get("xiaoquid"))) {
                    heads.add(row);
                }
            }
            return heads;
        });
    }

    private static List<Map<String, Object>> children(ShopServer server, Object parentid) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> row : server.table("areas")) {
            if (String.valueOf(row.get("parentid")).equals(String.valueOf(parentid))) {
                areas.add(row);
            }
        }
        return areas;
    }
}
