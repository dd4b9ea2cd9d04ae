/* Stand-in for the recharge SDK's service (not to be had), in the backend stand-in's process: sign-in,
 * phone credit, data and QQ-coin goods computed from the number, orders, and ID-card checks. Paying
 * goes to a billing service that is not rebuilt: its stand-in always answers unpaid. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Request;

class Recharge {
    static final int[] FEES = {10, 20, 30, 50, 100, 200, 300, 500};
    /** Data packages: value, megabytes, use range (1 national, 3 province, 4 local), price, remark. */
    static final Object[][] DATA = {{"100M", 100, 1, 5.0, "全国通用，当月有效"}, {"100M", 100, 3, 3.0, "省内通用，当月有效"},
            {"300M", 300, 1, 10.0, "全国通用，当月有效"}, {"500M", 500, 1, 15.0, "全国通用，当月有效"},
            {"1G", 1024, 1, 25.0, "全国通用，当月有效"}, {"1G", 1024, 4, 12.0, "本地使用，当月有效"}, {"2G", 2048, 1, 40.0, "全国通用，当月有效"}};
    /** QQ coins: quantity from, to, price of one coin. */
    static final double[][] QQ_TIERS = {{1, 49, 1.0}, {50, 99, 0.98}, {100, 1000, 0.95}};
    static final int[] QQ_QUANTITIES = {10, 20, 30, 50, 100, 200};
    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川", "湖北", "山东"};
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final BackendServer s;

    private Recharge(BackendServer s) {
        this.s = s;
    }

    static void register(final BackendServer s) {
        Recharge r = new Recharge(s);
        s.on("user/v1/login", false, q -> {
            JsonObject vo = q.body();
            if (!vo.has("coopUserKey") || !vo.has("mobileNumber")) {
                return fail(401, "用户信息不完整");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            r.tokens.put(token, vo);
            JsonObject data = new JsonObject();
            data.addProperty("acceessToken", token);
            return ok(data);
        });
        r.on("online/v1/adImage/query", (q, user) -> {
            JsonArray images = new JsonArray();
            for (JsonElement e : s.array("adImages")) {
                JsonObject image = new JsonObject();
                image.addProperty("imageUrl", s.url() + e.getAsString());
                images.add(image);
            }
            JsonObject data = new JsonObject();
            data.add("images", images);
            return ok(data);
        });
        r.on("online/v1/mobile/info/query", (q, user) -> {
            String number = q.str("mobileNumber");
            String carrier = carrier(number);
            if (carrier == null) {
                return fail(400, "暂不支持该号码充值");
            }
            JsonObject data = new JsonObject();
            data.addProperty("mobileInfo", PROVINCES[Integer.parseInt(number.substring(3, 7)) % PROVINCES.length] + carrier);
            return ok(data);
        });
        r.on("online/v1/mobile/goods/query", (q, user) -> {
            String carrier = carrier(q.str("mobileNumber"));
            if (carrier == null) {
                return fail(400, "暂不支持该号码充值");
            }
            JsonObject data = new JsonObject();
            JsonArray fees = new JsonArray();
            for (int fee : FEES) {
                JsonObject sku = sku(carrier, "fee-" + fee);
                fees.add(sku);
            }
            JsonArray goods = new JsonArray();
            for (int i = 0; i < DATA.length; i++) {
                goods.add(sku(carrier, "data-" + DATA[i][0] + "-" + DATA[i][2]));
            }
            data.add("feeGoods", fees);
            data.add("dataGoods", goods);
            return ok(data);
        });
        r.on("online/v1/qq/coin/goods/query", (q, user) -> {
            JsonObject goods = new JsonObject();
            goods.addProperty("skuId", "qq-coin");
            JsonArray quantities = new JsonArray();
            for (int quantity : QQ_QUANTITIES) {
                quantities.add(quantity);
            }
            goods.add("commonQtys", quantities);
            JsonArray tiers = new JsonArray();
            for (double[] tier : QQ_TIERS) {
                JsonObject t = new JsonObject();
                t.addProperty("minNum", (int) tier[0]);
                t.addProperty("maxNum", (int) tier[1]);
                t.addProperty("perPrice", tier[2]);
                t.addProperty("hasDiscount", tier[2] < 1 ? 1 : 0);
                tiers.add(t);
            }
            goods.add("gradedPrices", tiers);
            JsonArray data = new JsonArray();
            data.add(goods);
            return ok(data);
        });
        r.on("online/v1/history/number/query", (q, user) -> {
            Set<String> phones = new LinkedHashSet<>();
            Set<String> qqs = new LinkedHashSet<>();
            List<JsonObject> orders = r.orders(user, "0");
            for (JsonObject order : orders) {
                ("30300".equals(order.get("bizCatg").getAsString()) ? qqs : phones).add(order.get("remark").getAsString());
            }
            JsonObject data = new JsonObject();
            data.add("mobileNumbers", BackendServer.gson().toJsonTree(phones));
            data.add("qqNumbers", BackendServer.gson().toJsonTree(qqs));
            return ok(data);
        });
        r.on("order/v1/submit", (q, user) -> {
            String number = q.str("resoureNumber");
            String skuId = q.str("skuId");
            int qty = Math.max(1, q.num("qty"));
            JsonObject order = new JsonObject();
            double price;
            if ("qq-coin".equals(skuId)) {
                if (number == null || !number.matches("[1-9]\\d{4,10}")) {
                    return fail(400, "QQ号码有误");
                }
                price = qqPrice(qty);
                order.addProperty("bizCatg", "30300");
                order.addProperty("goodsName", "Q币" + qty + "个");
            } else {
                String carrier = carrier(number);
                JsonObject sku = carrier == null || skuId == null ? null : find(carrier, skuId);
                if (sku == null) {
                    return fail(400, "商品不存在或号码不支持");
                }
                price = sku.get("price").getAsDouble() * qty;
                boolean fee = skuId.contains("-fee-");
                order.addProperty("bizCatg", fee ? "30100" : "30200");
                order.addProperty("goodsName", (fee ? "话费" + sku.get("parValue").getAsString() : "流量" + sku.get("dataValue").getAsString()));
            }
            if (price <= 0 || Math.abs(price - q.body().get("amount").getAsDouble()) > 0.005) {
                return fail(400, "订单金额有误");
            }
            String id = "O" + System.nanoTime();
            order.addProperty("orderId", id);
            order.addProperty("orderCode", "DL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(id.length() - 3));
            order.addProperty("coopUserKey", user.get("coopUserKey").getAsString());
            order.addProperty("orderStatus", "1");
            order.addProperty("amount", String.valueOf(round(price)));
            order.addProperty("remark", number);
            order.addProperty("skuId", skuId);
            order.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.array("orders").add(order);
            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("amount", order.get("amount"));
            data.add("remark", order.get("remark"));
            return ok(data);
        });
        r.on("order/v1/query", (q, user) -> {
            List<JsonObject> orders = r.orders(user, q.str("orderStatus"));
            int size = q.params.containsKey("pageSize") ? Integer.parseInt(q.params.get("pageSize")) : 10;
            int page = q.params.containsKey("pageNum") ? Integer.parseInt(q.params.get("pageNum")) : 1;
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < orders.size() && i < page * size; i++) {
                rows.add(orders.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("total", orders.size());
            return ok(data);
        });
        r.on("order/v1/delete", (q, user) -> {
            JsonObject order = r.order(user, q.str("orderId"));
            if (order == null) {
                return fail(400, "订单不存在");
            }
            s.array("orders").remove(order);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "200");
            return BackendServer.json(reply);
        });
        r.on("pay/v1/h5Pay", (q, user) -> {
            JsonObject order = r.order(user, q.str("orderId"));
            if (order == null || !"1".equals(order.get("orderStatus").getAsString())) {
                return fail(400, "订单不可支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("postUrl", s.url() + "pay/h5");
            data.addProperty("urlParam", "orderId=" + order.get("orderId").getAsString());
            return ok(data);
        });
        s.on("pay/h5", false, q -> new Raw("<html><head><meta charset=\"utf-8\"></head><body><p>支付服务暂不可用，订单"
                + q.params.get("orderId") + "未支付。</p></body></html>", "text/html"));
        r.on("pay/v1/order/status/query", (q, user) -> {
            JsonObject order = r.order(user, q.str("orderId"));
            if (order == null) {
                return fail(400, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("payStatus", "1".equals(order.get("orderStatus").getAsString()) ? "0" : "1");
            return ok(data);
        });
        r.on("pay/v1/acct/status/query", (q, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("isAcctOpen", "0");
            return ok(data);
        });
        r.on("idauth/v1/idcard/verify", (q, user) -> {
            byte[] front = image(q.str("frontPhoto"));
            byte[] back = image(q.str("backPhoto"));
            if (front == null || back == null || java.util.Arrays.equals(front, back)) {
                return fail(400, "请上传身份证正反面照片");
            }
            if (!user.has("idCardNo") || !user.has("name")) {
                return fail(400, "证件信息无法识别");
            }
            String frontPath = "files/" + UUID.randomUUID() + ".jpg";
            String backPath = "files/" + UUID.randomUUID() + ".jpg";
            Bindings.files.put(frontPath, front);
            Bindings.files.put(backPath, back);
            JsonObject data = new JsonObject();
            data.addProperty("isVerified", "1");
            for (String key : new String[]{"idCardNo", "name", "ctlAddress", "validDate"}) {
                data.add(key, user.get(key));
            }
            data.addProperty("frontPhotoUrl", s.url() + frontPath);
            data.addProperty("backPhotoUrl", s.url() + backPath);
            return ok(data);
        });
    }

    interface Call {
        Object handle(Request request, JsonObject user);
    }

    /** A call that needs the accessToken of a signed-in user. */
    private void on(String path, Call call) {
        s.on(path, false, q -> {
            JsonObject user = tokens.get(q.params.getOrDefault("accessToken", ""));
            return user == null ? fail(401, "登录已失效") : call.handle(q, user);
        });
    }

    private List<JsonObject> orders(JsonObject user, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("orders")) {
            JsonObject order = e.getAsJsonObject();
            String orderStatus = order.get("orderStatus").getAsString();
            if (order.get("coopUserKey").getAsString().equals(user.get("coopUserKey").getAsString())
                    && ("0".equals(status) || ("1".equals(status) ? "1".equals(orderStatus) : !"1".equals(orderStatus)))) {
                list.add(0, order);
            }
        }
        return list;
    }

    private JsonObject order(JsonObject user, String orderId) {
        for (JsonObject order : orders(user, "0")) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** The carrier of a mobile number by its first three digits; null for one that is not served. */
    static String carrier(String number) {
        if (number == null || !number.matches("1\\d{10}")) {
            return null;
        }
        String head = number.substring(0, 3);
        if ("134 135 136 137 138 139 150 151 152 157 158 159 182 183 184 187 188 198".contains(head)) {
            return "移动";
        }
        if ("130 131 132 155 156 185 186 166".contains(head)) {
            return "联通";
        }
        if ("133 153 180 181 189 199".contains(head)) {
            return "电信";
        }
        return null;
    }

    private static double discount(String carrier) {
        return "移动".equals(carrier) ? 0.995 : "联通".equals(carrier) ? 0.99 : 0.985;
    }

    /** A sku of the carrier, by the part of its id after the carrier: fee-50 or data-1G-1. */
    static JsonObject sku(String carrier, String name) {
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", carrier.hashCode() % 1000 + "-" + name);
        String[] parts = name.split("-");
        if ("fee".equals(parts[0])) {
            int fee = Integer.parseInt(parts[1]);
            double price = round(fee * discount(carrier));
            sku.addProperty("parValue", fee + "元");
            sku.addProperty("price", price);
            sku.addProperty("hasDiscount", price < fee ? 1 : 0);
        } else {
            for (Object[] data : DATA) {
                if (data[0].equals(parts[1]) && String.valueOf(data[2]).equals(parts[2])) {
                    double price = round((Double) data[3] * discount(carrier));
                    sku.addProperty("dataValue", (String) data[0]);
                    sku.addProperty("dataValueToMByte", (Integer) data[1]);
                    sku.addProperty("useRange", (Integer) data[2]);
                    sku.addProperty("price", price);
                    sku.addProperty("remark", (String) data[4]);
                    sku.addProperty("hasDiscount", price < (Double) data[3] ? 1 : 0);
                }
            }
        }
        return sku;
    }

    private static JsonObject find(String carrier, String skuId) {
        String name = skuId.substring(skuId.indexOf('-') + 1);
        JsonObject sku = sku(carrier, name);
        return sku.get("skuId").getAsString().equals(skuId) && sku.has("price") ? sku : null;
    }

    static double qqPrice(int qty) {
        for (double[] tier : QQ_TIERS) {
            if (qty >= tier[0] && qty <= tier[1]) {
                return round(qty * tier[2]);
            }
        }
        return 0;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The Base64 photo when it is a JPEG. */
    private static byte[] image(String base64) {
        try {
            byte[] bytes = base64 == null ? null : Base64.getMimeDecoder().decode(base64);
            return bytes != null && bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Raw ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : BackendServer.gson().toJsonTree(data));
        return BackendServer.json(reply);
    }

    private static Raw fail(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return BackendServer.json(reply);
    }
}
