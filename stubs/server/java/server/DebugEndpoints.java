package server;

import com.google.gson.JsonObject;

/**
 * Server stand-in: calls for tests and tries, not the app. GET debug/sms?phone= answers the SMS
 * code last sent to the phone. POST debug/pay?order_id= pays an order (orders stay unpaid
 * otherwise): status becomes "PAYED" and the order's diamond count goes to the buyer's wallet.
 * PUT debug/settings/{key} sets one of the settings to the JSON body, as the back office sets it
 * (the rooms' major banners, room_major_banners, which no seeded room shows).
 */
final class DebugEndpoints {
    static void register(Server s) {
        s.get("debug/sms", c -> c.db.need("sms_codes", "phone", c.str("phone"), 404, "no code sent").get("code"));
        s.post("debug/pay", c -> {
            JsonObject order = c.db.need("orders", "order_id", c.str("order_id"), 404, "no such order");
            if (!"PAYED".equals(order.get("status").getAsString())) {
                order.addProperty("status", "PAYED");
                JsonObject wallet = c.db.user(order.get("uid").getAsLong()).getAsJsonObject("wallet");
                long diamond = order.has("diamond") ? order.get("diamond").getAsLong() : 0;
                wallet.addProperty("diamond", wallet.get("diamond").getAsLong() + diamond);
            }
            return order;
        });
        s.put("debug/settings/{key}", c -> {
            c.db.object("settings").add(c.var("key"), c.rawBody());
            return c.rawBody();
        });
    }
}
