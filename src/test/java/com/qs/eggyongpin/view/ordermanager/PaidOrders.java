package com.qs.eggyongpin.view.ordermanager;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/** Test support: paid orders of the seed user, added to the stand-in's tables beside its unpaid order 1. */
public final class PaidOrders {

    private PaidOrders() {
    }

    /** Order 2 is shipped (to receive) with one line; order 3 is received (to review) with two. */
    public static void add() throws Exception {
        add("2", "20180110150000", "2", new String[]{"2", "豆腐猫砂", "39.90", "1"});
        add("3", "20180112110000", "4", new String[]{"1", "宠物营养膏", "12.50", "2"}, new String[]{"3", "成犬狗粮", "88.00", "1"});
    }

    /** An order like the seed order 1, paid, in a status, with lines {proid, proname, price, count}. */
    private static void add(String id, String orderno, String status, String[]... lines) throws Exception {
        ShopServer server = ShopServer.start();
        int count = 0;
        double money = 0;
        for (String[] pro : lines) {
            Map<String, Object> line = new LinkedHashMap<>(server.find("orderlines", "id", "1"));
            line.put("id", id + pro[0]);
            line.put("orderid", id);
            line.put("proid", pro[0]);
            line.put("proname", pro[1]);
            line.put("autoname", "pro" + pro[0] + ".png");
            line.put("price", pro[2]);
            line.put("count", pro[3]);
            server.table("orderlines").add(line);
            count += Integer.parseInt(pro[3]);
            money += Double.parseDouble(pro[2]) * Integer.parseInt(pro[3]);
        }
        Map<String, Object> order = new LinkedHashMap<>(server.find("orders", "id", "1"));
        order.put("id", id);
        order.put("orderno", orderno);
        order.put("orderstatus", status);
        order.put("paidtype", "余额支付");
        for (String key : new String[]{"ordercount", "totalcount"}) {
            order.put(key, String.valueOf(count));
        }
        for (String key : new String[]{"ordermoney", "returnordermoney", "totalmoney"}) {
            order.put(key, String.format("%.2f", money));
        }
        server.table("orders").add(order);
    }
}
