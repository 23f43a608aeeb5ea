/*
 * handle serves a generated PNG for image paths and the stored bytes for known upload paths. Every
 * other path has its /chatserver prefix dropped and is matched to an endpoint in api, whose result
 * is sent as JSON, or as a 404 when no endpoint matches. Most endpoints wrap their result in the
 * code/msg/data object built by reply. Reads go through find and filter over the JSON tables,
 * writes change those tables in place, and nextId numbers both uploads and orders. handle,
 * robotCommand, table and set are synchronized on this state, so requests from different
 * connection threads change it one at a time.
 */
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The replacement server's state (users, anchors, moments, topics, settings, places, appointments, coin packages,
 * follows, likes, photos, message records, devices, pushes, orders and robot commands), seeded from seed.json and
 * changed by the requests. Each answer is computed from it. Orders stay unpaid.
 */
public class ChatState {

    /** One HTTP answer. */
    public static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final JSONObject db;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private long nextId = 900000;

    public ChatState() {
        try (InputStream seed = ChatState.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String table : new String[]{"follows", "likes", "devices", "pushes", "pushRecords", "signs", "orders", "fetches", "robot"}) {
            db.putIfAbsent(table, new JSONArray());
        }
    }

    /** A table of the state, for a look at what the app sent. */
    public synchronized JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    /** A single setting of the state ("switch", "payChannel", ...). */
    public synchronized void set(String key, Object value) {
        db.put(key, value);
    }

    synchronized void robotCommand(String userid, String text) {
        JSONObject command = new JSONObject();
        command.put("userid", userid);
        command.put("command", JSON.isValid(text) ? JSON.parse(text) : text);
        table("robot").add(command);
    }

    synchronized Answer handle(String method, String host, String path, Map<String, String> p, Map<String, byte[]> files,
                               String token) {
        if (path.startsWith("/chatserver/img/")) {
            return new Answer(200, "image/png", png(path.hashCode()));
        }
        if (path.startsWith("/chatserver/upload/") && uploads.containsKey(path)) {
            return new Answer(200, "image/jpeg", uploads.get(path));
        }
        Object answer = api(path.replaceFirst("^/chatserver", ""), p, files);
        if (answer == null) {
            return new Answer(404, "text/plain", ("no such endpoint: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
        }
        return new Answer(200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String path, Map<String, String> p, Map<String, byte[]> files) {
        if (path.startsWith("/charge/warning/")) {
            JSONObject user = find("users", "userid", path.substring("/charge/warning/".length()));
            if (user == null) {
                return reply(1, "用户不存在", null);
            }
            JSONObject tips = new JSONObject();
            boolean low = user.getIntValue("coin") < db.getIntValue("chargeWarningCoin");
            tips.put("flag", low);
            tips.put("msg", low ? "您的金币余额为" + user.getIntValue("coin") + "，不足以完成一次通话，请先充值" : "");
            return reply(0, "success", tips);
        }
        switch (path) {
            case "/api/sys/setting/list":
                return reply(0, "success", db.getJSONArray("settings"));
            case "/api/paramConfigV2/getParamConfigValue": {
                String value = db.getJSONObject("params").getString(p.get("code"));
                return value == null ? reply(1, "无此参数", null) : reply(0, "success", value);
            }
            case "/api/device/active": {
                JSONObject device = find("devices", "androidid", p.get("androidid"));
                if (device == null) {
                    device = new JSONObject();
                    table("devices").add(device);
                }
                device.putAll(p);
                return reply(0, "激活成功", null);
            }
            case "/api/user/login": {
                JSONObject user = find("users", "userid", p.get("userid"));
                if (user == null) {
                    JSONObject answer = reply(1, "用户不存在", null);
                    answer.put("switch", db.getString("switch"));
                    return answer;
                }
                return user.getBooleanValue("disabled") ? reply(2, "账号已被禁用", null) : reply(0, "success", user);
            }
            case "/api/user/info": {
                JSONObject user = find("users", "userid", p.get("userid"));
                return user == null ? reply(1, "用户不存在", null) : reply(0, "success", user);
            }
            case "/api/anchor/video/list":
                return reply(0, "success", page(girls("video"), p));
            case "/api/voice/anchor/list":
                return reply(0, "success", page(girls("voice"), p));
            case "/api/anchor/detail": {
                JSONObject anchor = find("anchors", "userid", p.get("anchorid"));
                if (anchor == null) {
                    return reply(1, "主播不存在", null);
                }
                JSONObject detail = (JSONObject) anchor.clone();
                detail.put("isAttention", following(p.get("userid"), p.get("anchorid")) ? "Y" : "N");
                JSONObject moment = find("moments", "userid", p.get("anchorid"));
                detail.put("dynamicBean", moment);
                return reply(0, "success", detail);
            }
            case "/api/anchor/info": {
                JSONObject anchor = find("anchors", "userid", p.get("userid"));
                return anchor == null ? reply(1, "主播不存在", null) : reply(0, "success", anchor);
            }
            case "/api/anchor/online/state":
            case "/api/anchor/rtm/state": {
                JSONObject anchor = find("anchors", "userid", p.get("userid"));
                if (anchor == null) {
                    return reply(1, "主播不存在", null);
                }
                JSONObject answer = reply(0, "success", null);
                answer.put("onlineState", anchor.getString("onlineState"));
                answer.put("rtmState", anchor.getString("rtmState"));
                return answer;
            }
            case "/api/video/real/anchor": {
                JSONObject anchor = find("anchors", "userid", p.get("virtualAnchorid"));
                if (anchor == null || anchor.get("realAnchorid") == null) {
                    return reply(1, "没有真实主播", null);
                }
                JSONObject real = new JSONObject();
                real.put("anchorid", anchor.getLongValue("realAnchorid"));
                return reply(0, "success", real);
            }
            case "/api/anchor/fetch/get": {
                List<JSONObject> online = filter("anchors", a -> "在线".equals(a.getString("onlineState")));
                return online.isEmpty() ? reply(1, "暂无在线主播", null) : reply(0, "success", fetched(online, p.get("userid")));
            }
            case "/api/anchor/fetch/getTextSimulation": {
                List<JSONObject> anchors = filter("anchors", a -> true);
                JSONArray list = new JSONArray();
                list.add(fetched(anchors, p.get("userid")));
                return reply(0, "success", list);
            }
            case "/api/attention/add":
            case "/api/attention/cancel": {
                table("follows").removeIf(f -> matches((JSONObject) f, p.get("userid"), p.get("friendid")));
                if (path.endsWith("add")) {
                    JSONObject follow = new JSONObject();
                    follow.put("userid", p.get("userid"));
                    follow.put("friendid", p.get("friendid"));
                    table("follows").add(follow);
                }
                return reply(0, "success", null);
            }
            case "/api/item/list":
                return reply(0, "success", db.getJSONArray("items"));
            case "/api/appointment/list":
                return reply(0, "success", page(filter("appointments", a -> true), p));
            case "/api/appointment/list/anchor":
                return reply(0, "success", filter("appointments", a -> a.getString("userid").equals(p.get("anchorid"))));
            case "/api/dynamic/list": {
                JSONArray moments = new JSONArray();
                for (JSONObject moment : page(filter("moments", m -> true), p)) {
                    JSONObject row = (JSONObject) moment.clone();
                    row.put("isLike", liked(p.get("userid"), moment.getString("dynamicid")) ? "Y" : "N");
                    moments.add(row);
                }
                return reply(0, "success", moments);
            }
            case "/api/dynamic/like/ok": {
                JSONObject moment = find("moments", "dynamicid", p.get("dynamicid"));
                if (moment == null) {
                    return reply(1, "动态不存在", null);
                }
                if (!liked(p.get("userid"), p.get("dynamicid"))) {
                    JSONObject like = new JSONObject();
                    like.put("userid", p.get("userid"));
                    like.put("dynamicid", p.get("dynamicid"));
                    table("likes").add(like);
                    moment.put("likeNum", moment.getIntValue("likeNum") + 1);
                }
                return reply(0, "success", moment.getIntValue("likeNum"));
            }
            case "/api/topic/getListByChannelClient":
                return reply(0, "success", db.getJSONArray("topics"));
            case "/api/photo/list":
                return reply(0, "success", filter("photos", ph -> ph.getString("userid").equals(p.get("userid"))));
            case "/api/user/photo/delete":
                return reply(table("photos").removeIf(ph -> ((JSONObject) ph).getString("photoid").equals(p.get("photoid"))) ? 0 : 1,
                        "success", null);
            case "/api/album/upload": {
                byte[] file = files.get("file");
                if (file == null || find("users", "userid", p.get("userid")) == null) {
                    return reply(1, "上传失败", null);
                }
                long id = ++nextId;
                uploads.put("/chatserver/upload/" + id + ".jpg", file);
                JSONObject photo = new JSONObject();
                photo.put("photoid", id);
                photo.put("userid", p.get("userid"));
                photo.put("photoUrl", "http://chat.example/chatserver/upload/" + id + ".jpg");
                photo.put("isDynamic", p.get("isDynamic"));
                table("photos").add(photo);
                return reply(0, "上传成功", photo);
            }
            case "/api/message/record/clear":
                table("messageRecords").removeIf(r -> ((JSONObject) r).getString("userid").equals(p.get("userid"))
                        && ((JSONObject) r).getString("anchorid").equals(p.get("anchorid")));
                return reply(0, "success", null);
            case "/api/message/record/delete":
                return reply(table("messageRecords").removeIf(r -> ((JSONObject) r).getString("messageRecordId")
                        .equals(p.get("messageRecordId"))) ? 0 : 1, "success", null);
            case "/api/msg/push":
                return recorded("pushes", p);
            case "/api/msg/push/record/init":
                return recorded("pushRecords", p);
            case "/api/fee/sign":
                return recorded("signs", p);
            case "/api/user/free/call/query": {
                JSONObject user = find("users", "userid", p.get("userId"));
                return reply(0, "success", user == null ? "" : String.valueOf(user.getBooleanValue("freeCall")));
            }
            case "/api/user/free/call/coin/get": {
                JSONObject user = find("users", "userid", p.get("userId"));
                if (user == null || !user.getBooleanValue("freeCall")) {
                    return reply(1, "体验次数已用完", "0");
                }
                user.put("freeCall", false);
                user.put("coin", user.getIntValue("coin") + db.getIntValue("freeCallCoin"));
                return reply(0, "success", String.valueOf(db.getIntValue("freeCallCoin")));
            }
            case "/api/coin/control/get": {
                JSONObject prices = new JSONObject();
                prices.put("coins", db.getJSONArray("coins"));
                return reply(0, "success", prices);
            }
            case "/sand-pay/config-info":
                return reply(0, "success", db.getString("payChannel"));
            case "/api/ali/order/info": {
                JSONObject order = order(p, "alipay", p.get("totalAmount"));
                JSONObject answer = reply(0, "success", null);
                answer.put("orderid", order.getString("orderid"));
                answer.put("orderString", "app_id=stub&biz_content=" + JSON.toJSONString(order) + "&method=alipay.trade.app.pay");
                return answer;
            }
            case "/api/wx/pay": {
                JSONObject order = order(p, "wx", p.get("chargeAmount"));
                JSONObject answer = reply(0, "success", null);
                // Unlike a live payment back end, this endpoint asks no payment service. appid and
                // mch_id are fixed strings, prepayId is "wx" plus the local order id, and paySign
                // is the order's hash code in hex.
                answer.put("appid", "YOUR_WX_APP_ID");
                answer.put("mch_id", "stub-mch");
                answer.put("prepayId", "wx" + order.getString("orderid"));
                answer.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                answer.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("paySign", Integer.toHexString(order.hashCode()));
                answer.put("orderid", order.getLongValue("orderid"));
                return answer;
            }
            case "/sand-pay/order": {
                JSONObject order = order(p, "sand", p.get("chargeAmount"));
                JSONObject data = new JSONObject();
                data.put("version", "10");
                data.put("sign_type", "MD5");
                data.put("mer_no", "stub-mer");
                data.put("mer_key", "stub-key");
                data.put("mer_order_no", order.getString("orderid"));
                data.put("create_time", order.getString("createTime"));
                data.put("expire_time", order.getString("createTime"));
                data.put("order_amt", p.get("chargeAmount"));
                data.put("notify_url", "http://chat.example/chatserver/sand-pay/notify");
                data.put("return_url", p.getOrDefault("returnUrl", ""));
                data.put("create_ip", p.get("clientIp"));
                data.put("goods_name", p.get("type"));
                data.put("store_id", "000000");
                data.put("product_code", db.getString("sandProductCode"));
                data.put("clear_cycle", "3");
                data.put("pay_extra", "");
                data.put("accsplit_flag", "NO");
                data.put("jump_scheme", "");
                data.put("extend", "");
                // Here too no payment service is asked. The merchant number, key, store id and
                // clear cycle are fixed, and sign is the order's hash code in hex rather than a
                // signature computed over the fields.
                data.put("sign", Integer.toHexString(order.hashCode()));
                return reply(0, "success", data);
            }
            case "/api/wx/pay/query": {
                JSONObject order = find("orders", "orderid", p.get("orderid"));
                JSONObject answer = reply(order == null ? 1 : 0, order == null ? "订单不存在" : "success", null);
                answer.put("tradeState", order != null && order.getBooleanValue("paid") ? "SUCCESS" : "NOTPAY");
                return answer;
            }
            default:
                return null;
        }
    }

    private JSONObject reply(int code, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private JSONObject recorded(String table, Map<String, String> p) {
        table(table).add(new JSONObject(new LinkedHashMap<>(p)));
        return reply(0, "success", null);
    }

    private JSONObject order(Map<String, String> p, String channel, String amount) {
        JSONObject order = new JSONObject(new LinkedHashMap<>(p));
        order.put("orderid", String.valueOf(++nextId));
        order.put("channel", channel);
        order.put("amount", amount);
        order.put("paid", false);
        order.put("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        table("orders").add(order);
        return order;
    }

    private JSONObject find(String table, String key, String value) {
        List<JSONObject> rows = filter(table, row -> String.valueOf(row.get(key)).equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JSONObject> filter(String table, Predicate<JSONObject> keep) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            if (keep.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** The anchors of one type as the anchor lists give them. */
    private List<JSONObject> girls(String type) {
        List<JSONObject> girls = new ArrayList<>();
        int position = 0;
        for (JSONObject anchor : filter("anchors", a -> type.equals(a.getString("anchorType")))) {
            JSONObject girl = (JSONObject) anchor.clone();
            girl.put("name", anchor.getString("nickName"));
            girl.put("photoUrl", anchor.getString("photo"));
            girl.put("position", position++);
            girls.add(girl);
        }
        return girls;
    }

    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** The next anchor for this user in turn, so that a user meets each anchor once before any comes again. */
    private JSONObject fetched(List<JSONObject> anchors, String userid) {
        long turn = filter("fetches", fetch -> String.valueOf(userid).equals(fetch.getString("fetchedBy"))).size();
        JSONObject anchor = anchors.get((int) (turn % anchors.size()));
        JSONObject fetch = new JSONObject();
        fetch.put("fetchedBy", userid);
        fetch.put("anchorId", anchor.get("userid"));
        table("fetches").add(fetch);
        JSONObject data = new JSONObject();
        for (String key : new String[]{"userid", "nickName", "photo", "state"}) {
            data.put(key, anchor.get(key));
        }
        return data;
    }

    private boolean following(String userid, String anchorid) {
        return !filter("follows", f -> matches(f, userid, anchorid)).isEmpty();
    }

    private static boolean matches(JSONObject follow, String userid, String friendid) {
        return follow.getString("userid").equals(userid) && follow.getString("friendid").equals(friendid);
    }

    private boolean liked(String userid, String dynamicid) {
        return !filter("likes", l -> l.getString("userid").equals(userid) && l.getString("dynamicid").equals(dynamicid)).isEmpty();
    }

    /** A 48x48 PNG of one colour taken from the hash of its name, for the photo addresses of the data. */
    private static byte[] png(int hash) {
        int size = 48;
        byte[] raw = new byte[(size * 3 + 1) * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (0x60 | (hash & 0x9f));
                raw[at + 1] = (byte) (0x60 | ((hash >> 8) & 0x9f));
                raw[at + 2] = (byte) (0x60 | ((hash >> 16) & 0x9f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] compressed = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", compressed);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        for (long v : new long[]{data.length, -1, crc.getValue()}) {
            if (v == -1) {
                out.writeBytes(typeBytes);
                out.writeBytes(data);
            } else {
                out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
            }
        }
    }
}
