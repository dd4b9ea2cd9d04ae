/* Part of the backend stand-in: key order and holder, door passwords, call and door records. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubs.backend.BackendServer.Failure;
import stubs.backend.BackendServer.Request;

class Management {
    static final long ONE_TIME_VALID = 5 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();

    static void register(final BackendServer s) {
        s.on("app/viewKeyManager", true, r -> {
            JsonObject mine = Communities.binding(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject member : members(s, mine)) {
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"name", "appuserid", "privilege", "communityId", "appBindId"}) {
                    entry.add(key, member.get(key));
                }
                list.add(entry);
            }
            return list;
        });
        s.on("app/keyManageEditSave", true, r -> {
            JsonArray pair = r.json.getAsJsonArray();
            JsonObject moved = member(s, r, pair.get(0).getAsJsonObject());
            JsonObject neighbour = member(s, r, pair.get(1).getAsJsonObject());
            JsonElement order = moved.get("keyOrder");
            moved.add("keyOrder", neighbour.get("keyOrder"));
            neighbour.add("keyOrder", order);
            return new JsonObject();
        });
        s.on("app/modifyKeyPrivilege", true, r -> {
            JsonObject target = member(s, r, r.body());
            for (JsonObject member : members(s, target)) {
                member.addProperty("privilege", member == target ? 1 : 0);
            }
            return new JsonObject();
        });
        s.on("app/emergencyPassword", true, r -> {
            JsonObject mine = Communities.binding(s, r);
            JsonObject reply = new JsonObject();
            reply.add("emergencyPwd", mine.get("emergencyPwd"));
            List<JsonObject> issued = records(s, "oneTimePasswords", r);
            JsonObject last = issued.isEmpty() ? null : issued.get(issued.size() - 1);
            reply.addProperty("startTime", last == null ? "2000-01-01 00:00:00" : last.get("startTime").getAsString());
            reply.addProperty("oneTimePwd", last == null ? "" : last.get("oneTimePwd").getAsString());
            return reply;
        });
        s.on("app/disposablePassword", true, r -> {
            Communities.binding(s, r);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            JsonObject password = new JsonObject();
            password.addProperty("appBindId", r.num("appBindId"));
            password.addProperty("oneTimePwd", String.format("%06d", random.nextInt(1000000)));
            password.addProperty("startTime", format.format(new Date(now)));
            password.addProperty("endTime", format.format(new Date(now + ONE_TIME_VALID)));
            s.array("oneTimePasswords").add(password);
            return password;
        });
        s.on("app/disposablePasswordRecord", true, r -> {
            Communities.binding(s, r);
            List<JsonObject> mine = records(s, "oneTimePasswords", r);
            Collections.reverse(mine);
            return page(mine, r);
        });
        s.on("app/callHistory", true, r -> {
            Communities.binding(s, r);
            int mask = r.num("isAnswerReq");
            List<JsonObject> calls = new ArrayList<>();
            for (JsonObject call : records(s, "calls", r)) {
                if (mask == 0 || (call.get("callStatus").getAsInt() & mask) != 0) {
                    calls.add(call);
                }
            }
            return page(calls, r);
        });
        s.on("app/openDoorHistory", true, r -> {
            Communities.binding(s, r);
            int type = r.num("type");
            List<JsonObject> doors = new ArrayList<>();
            for (JsonObject door : records(s, "doors", r)) {
                int kind = door.get("type").getAsInt();
                if (type == 0 || type == kind || (type == 23 && (kind == 2 || kind == 3))) {
                    doors.add(door);
                }
            }
            return page(doors, r);
        });
        s.on("app/openDoorDetail", true, r -> {
            Communities.binding(s, r);
            for (JsonObject door : records(s, "doors", r)) {
                if (door.get("recordId").getAsInt() == r.num("recordId")) {
                    JsonObject detail = door.deepCopy();
                    detail.addProperty("file", s.url() + door.get("file").getAsString());
                    return detail;
                }
            }
            throw new Failure("记录不存在");
        });
    }

    /** The bound members of the binding's room, in key order. */
    private static List<JsonObject> members(BackendServer s, JsonObject binding) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement e : s.array("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("communityId").equals(binding.get("communityId")) && b.get("areaId").equals(binding.get("areaId"))
                    && "binded".equals(b.get("status").getAsString())) {
                members.add(b);
            }
        }
        members.sort((a, b) -> a.get("keyOrder").getAsInt() - b.get("keyOrder").getAsInt());
        return members;
    }

    /** A member of the requesting user's room, named by appBindId. */
    private static JsonObject member(BackendServer s, Request r, JsonObject request) throws Failure {
        JsonObject mine = null;
        for (JsonElement e : s.array("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("appuserid").getAsString().equals(r.user) && b.get("communityId").getAsInt() == request.get("communityId").getAsInt()
                    && "binded".equals(b.get("status").getAsString())) {
                mine = b;
            }
        }
        if (mine == null) {
            throw new Failure("未绑定该社区");
        }
        for (JsonObject member : members(s, mine)) {
            if (member.get("appBindId").getAsInt() == request.get("appBindId").getAsInt()) {
                return member;
            }
        }
        throw new Failure("该成员不在此房间");
    }

    private static List<JsonObject> records(BackendServer s, String kind, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array(kind)) {
            if (e.getAsJsonObject().get("appBindId").getAsInt() == r.num("appBindId")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The records from "start", at most "length" of them. */
    static JsonArray page(List<JsonObject> records, Request r) {
        JsonArray page = new JsonArray();
        int start = Math.max(0, r.num("start"));
        for (int i = start; i < records.size() && i < start + r.num("length"); i++) {
            page.add(records.get(i));
        }
        return page;
    }
}
