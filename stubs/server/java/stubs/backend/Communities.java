/* Part of the backend stand-in: communities, the user's bindings and whom a resident can call. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Failure;
import stubs.backend.BackendServer.Request;

class Communities {
    private static final String[] COMMUNITY_FIELDS = {"communityName", "companyCode", "photoNum", "faceWaitTime", "faceFonform"};

    static void register(final BackendServer s) {
        s.on("app/switchCommunity", true, r -> bindings(s, r.user, "binded"));
        s.on("app/adminList", true, r -> contacts(s, r, "admins"));
        s.on("app/guardList", true, r -> contacts(s, r, "guards"));
        s.on("app/viewList", true, r -> contacts(s, r, "views"));
        s.on("app/addCommunity", true, r -> {
            JsonObject community = community(s, r.num("communityId"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"communityName", "communityId", "companyCode", "photoNum", "faceWaitTime",
                    "faceFonform", "companyNodeType", "companyTree"}) {
                info.add(key, community.get(key));
            }
            return info;
        });
    }

    static JsonObject community(BackendServer s, int communityId) throws Failure {
        for (JsonElement e : s.array("communities")) {
            if (e.getAsJsonObject().get("communityId").getAsInt() == communityId) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure("社区不存在");
    }

    /** The user's bindings with the given status (all with null), as CommunityEntity. */
    static JsonArray bindings(BackendServer s, String user, String status) throws Failure {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("bindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (binding.get("appuserid").getAsString().equals(user)
                    && (status == null || status.equals(binding.get("status").getAsString()))) {
                JsonObject entity = binding.deepCopy();
                JsonObject community = community(s, binding.get("communityId").getAsInt());
                for (String key : COMMUNITY_FIELDS) {
                    entity.add(key, community.get(key));
                }
                list.add(entity);
            }
        }
        return list;
    }

    /** The binding the request names by appBindId; it must be the user's own. */
    static JsonObject binding(BackendServer s, Request r) throws Failure {
        for (JsonElement e : s.array("bindings")) {
            JsonObject binding = e.getAsJsonObject();
            if (binding.get("appBindId").getAsInt() == r.num("appBindId") && binding.get("appuserid").getAsString().equals(r.user)) {
                return binding;
            }
        }
        throw new Failure("未绑定该社区");
    }

    private static JsonArray contacts(BackendServer s, Request r, String kind) throws Failure {
        JsonObject binding = binding(s, r);
        if (!"binded".equals(binding.get("status").getAsString())) {
            throw new Failure("社区绑定未通过审核");
        }
        return community(s, binding.get("communityId").getAsInt()).getAsJsonArray(kind);
    }
}
