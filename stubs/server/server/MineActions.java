/*
 * Stand-in server actions of recharge (§11 and the records list RechargeRecordActivity reads): pet
 * cards in the table "cards" (cardno, money, used) and each user's recharges in "recharges"
 * (custid, type "0" 支付宝 / "1" 微信 / "2" 爱宠卡, money, createtime); their shapes: data/cards.json,
 * data/recharges.json. The Mine tab's summary is §3.1 getPersonalInfo in OrderActions.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineActions {

    static void register(ShopServer server) {
        // §11: an unused card's value goes to the logged-in user's balance once; the card is then used
        server.on("yongpinrecharge", "cardRecharge", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> card = server.find("cards", "cardno", call.json("data").get("cardno"));
            if (user == null || card == null || "1".equals(card.get("used"))) {
                return "\"false\"";
            }
            card.put("used", "1");
            BigDecimal money = new BigDecimal(String.valueOf(card.get("money")));
            user.put("balance", new BigDecimal(String.valueOf(user.get("balance"))).add(money)
                    .stripTrailingZeros().toPlainString());
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", server.nextId("recharges", "id"));
            record.put("custid", user.get("id"));
            record.put("type", "2");
            record.put("money", card.get("money"));
            record.put("cardno", card.get("cardno"));
            record.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.table("recharges").add(record);
            return "\"true\"";
        });
        // the logged-in user's recharges, newest first (an empty array without a user)
        server.on("yongpinrecharge", "searchRechargeRecord", call -> {
            List<Map<String, Object>> reply = new ArrayList<>();
            Map<String, Object> user = call.user();
            for (Map<String, Object> row : server.table("recharges")) {
                if (user != null && String.valueOf(user.get("id")).equals(row.get("custid"))) {
                    reply.add(row);
                }
            }
            reply.sort((a, b) -> String.valueOf(b.get("createtime")).compareTo(String.valueOf(a.get("createtime"))));
            return reply;
        });
    }
}
