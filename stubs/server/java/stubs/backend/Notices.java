/* Part of the backend stand-in: notices with their polls and comments, push-to-talk numbers and feedback. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.backend.BackendServer.Failure;
import stubs.backend.BackendServer.Request;

class Notices {

    static void register(final BackendServer s) {
        s.on("app/noticeList", true, r -> list(s, r, ""));
        s.on("app/searchAnnounceTitle", true, r -> list(s, r, decode(r.str("searchText"))));
        s.on("app/noticeDetail", true, r -> {
            JsonObject notice = notice(s, r);
            JsonObject baseinfo = new JsonObject();
            baseinfo.add("id", notice.get("id"));
            baseinfo.add("lastUpdateTime", notice.get("lastUpdateTime"));
            baseinfo.addProperty("content", encode(notice.get("content").getAsString()));
            if (!notice.get("img").isJsonNull()) {
                baseinfo.addProperty("img", s.url() + notice.get("img").getAsString());
            }
            JsonArray options = new JsonArray();
            for (JsonElement e : notice.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject().deepCopy();
                option.addProperty("isSelect", voted(notice, r.user) == option.get("optionId").getAsInt() ? 1 : 0);
                options.add(option);
            }
            JsonObject detail = new JsonObject();
            detail.add("baseinfo", baseinfo);
            detail.add("options", options);
            return detail;
        });
        s.on("app/submitOpinion", true, r -> {
            JsonObject notice = notice(s, r);
            if (voted(notice, r.user) != 0) {
                throw new Failure("不可多次发表意见");
            }
            for (JsonElement e : notice.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject();
                if (option.get("optionId").getAsInt() == r.num("optionId")) {
                    option.addProperty("count", option.get("count").getAsInt() + 1);
                    if (!notice.has("votes")) {
                        notice.add("votes", new JsonObject());
                    }
                    notice.getAsJsonObject("votes").addProperty(r.user, r.num("optionId"));
                    return new JsonObject();
                }
            }
            throw new Failure("选项不存在");
        });
        s.on("app/submitComment", true, r -> {
            JsonObject notice = notice(s, r);
            String comment = decode(r.str("comment"));
            if (comment.trim().isEmpty()) {
                throw new Failure("评论内容不能为空");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("appuserid", r.user);
            entry.addProperty("comment", comment);
            notice.getAsJsonArray("comments").add(entry);
            return new JsonObject();
        });
        s.on("app/pushToTalk", true, r -> {
            JsonObject binding = Communities.binding(s, r);
            return Communities.community(s, binding.get("communityId").getAsInt()).get("pushToTalk");
        });
        s.on("app/feedBack", true, r -> {
            String content = decode(r.str("content"));
            if (content.trim().isEmpty()) {
                throw new Failure("意见内容不能为空");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("appuserid", r.user);
            entry.addProperty("content", content);
            entry.addProperty("mobile", r.str("mobile"));
            entry.addProperty("email", r.str("email"));
            s.array("feedback").add(entry);
            s.print("feedback from " + r.user + ": " + content);
            return new JsonObject();
        });
    }

    /** The community's notices, newest first, whose title holds the text, paged; titles go out Base64-encoded. */
    private static JsonArray list(BackendServer s, Request r, String text) throws Failure {
        JsonObject binding = Communities.binding(s, r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.array("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("communityId").equals(binding.get("communityId")) && notice.get("title").getAsString().contains(text)) {
                JsonObject entry = new JsonObject();
                entry.add("id", notice.get("id"));
                entry.addProperty("title", encode(notice.get("title").getAsString()));
                entry.add("type", notice.get("type"));
                entry.add("createTime", notice.get("createTime"));
                found.add(0, entry);
            }
        }
        return Management.page(found, r);
    }

    private static JsonObject notice(BackendServer s, Request r) throws Failure {
        JsonObject binding = Communities.binding(s, r);
        for (JsonElement e : s.array("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.get("id").getAsInt() == r.num("msgId") && notice.get("communityId").equals(binding.get("communityId"))) {
                return notice;
            }
        }
        throw new Failure("公告不存在");
    }

    private static int voted(JsonObject notice, String user) {
        return notice.has("votes") && notice.getAsJsonObject("votes").has(user) ? notice.getAsJsonObject("votes").get(user).getAsInt() : 0;
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String base64) {
        return base64 == null ? "" : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
