/* Part of the backend stand-in: binding a room of a community, and the faces sent with it. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.backend.BackendServer.Failure;
import stubs.backend.BackendServer.Request;

class Bindings {
    /** Uploaded files by path, served back under that path. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(final BackendServer s) {
        files.put("files/seed-face.jpg", seedFace());
        s.on("app/bindedCommunity", true, r -> Communities.bindings(s, r.user, null));
        s.on("app/unbindComp", true, r -> remove(s, r, "binded"));
        s.on("app/deleRejected", true, r -> remove(s, r, "rejected"));
        s.on("app/checkBindInfo", true, r -> {
            checkRoom(s, r.user, r.num("communityId"), r.num("areaId"));
            return new JsonObject();
        });
        s.on("app/lastFace", true, r -> {
            JsonObject user = s.user(r.user);
            if (!user.has("lastFace")) {
                return null;
            }
            JsonObject face = user.getAsJsonObject("lastFace").deepCopy();
            face.addProperty("imgUrl", url(s, face.get("imgUrl").getAsString()));
            return face;
        });
        s.on("app/uploadPhoto", true, r -> store(s, r.str("img"), "data".equals(r.str("imgType")) ? ".data" : ".jpg"));
        s.on("app/addFaceImg", true, r -> {
            JsonObject binding = Communities.binding(s, r);
            setFace(s, r.user, binding, store(s, r.str("img"), ".jpg"), r.str("faceFonform"));
            return new JsonObject();
        });
        s.on("app/bindUploadImg", true, r -> {
            JsonObject request = r.body();
            for (String key : new String[]{"name", "certificatesNo"}) {
                if (r.str(key) == null || r.str(key).isEmpty()) {
                    throw new Failure("请填写完整的绑定信息");
                }
            }
            JsonObject binding;
            if (r.num("appBindId") == 0) {
                checkRoom(s, r.user, r.num("communityId"), r.num("areaId"));
                binding = new JsonObject();
                int id = 1;
                for (JsonElement e : s.array("bindings")) {
                    id = Math.max(id, e.getAsJsonObject().get("appBindId").getAsInt() + 1);
                }
                binding.addProperty("appBindId", id);
                binding.addProperty("appuserid", r.user);
                binding.addProperty("neteaseAccount", "u" + r.user + "-" + id);
                binding.addProperty("neteasePwd", UUID.randomUUID().toString().substring(0, 8));
                s.array("bindings").add(binding);
            } else {
                binding = Communities.binding(s, r);
            }
            for (String key : new String[]{"communityId", "areaId", "address", "name", "mobile", "peopleType",
                    "certificatesType", "certificatesNo"}) {
                binding.add(key, request.get(key));
            }
            binding.addProperty("status", "uncheck");
            binding.addProperty("useFace", r.num("useFace") == 1 ? 1 : 2);
            binding.remove("photoStatus");
            if (r.num("useFace") == 1) {
                JsonObject user = s.user(r.user);
                if (r.num("isCopyFace") == 1 && user.has("lastFace")) {
                    setFace(s, r.user, binding, user.getAsJsonObject("lastFace").get("imgUrl").getAsString(), r.str("faceFonform"));
                } else if (r.str("img") != null && !r.str("img").isEmpty()) {
                    setFace(s, r.user, binding, store(s, r.str("img"), ".jpg"), r.str("faceFonform"));
                } else {
                    throw new Failure("请生成人脸信息");
                }
            }
            return new JsonObject();
        });
    }

    /** The area must be a room (a leaf) of the community, and not one the user holds already. */
    private static void checkRoom(BackendServer s, String user, int communityId, int areaId) throws Failure {
        JsonObject community = Communities.community(s, communityId);
        if (!isLeaf(community.getAsJsonObject("companyTree"), areaId)) {
            throw new Failure("请选择完整的房号");
        }
        for (JsonElement e : s.array("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("appuserid").getAsString().equals(user) && b.get("areaId").getAsInt() == areaId
                    && !"rejected".equals(b.get("status").getAsString())) {
                throw new Failure("您已绑定该房号");
            }
        }
    }

    private static boolean isLeaf(JsonObject node, int areaId) {
        boolean leaf = !node.has("childList") || node.getAsJsonArray("childList").size() == 0;
        if (node.get("areaId").getAsInt() == areaId) {
            return leaf;
        }
        if (!leaf) {
            for (JsonElement child : node.getAsJsonArray("childList")) {
                if (isLeaf(child.getAsJsonObject(), areaId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject remove(BackendServer s, Request r, String status) throws Failure {
        JsonObject binding = Communities.binding(s, r);
        if (!status.equals(binding.get("status").getAsString())) {
            throw new Failure("rejected".equals(status) ? "只能删除未通过审核的社区" : "只能解绑已绑定的社区");
        }
        s.array("bindings").remove(binding);
        return new JsonObject();
    }

    private static String url(BackendServer s, String path) {
        return path.startsWith("http") ? path : s.url() + path;
    }

    /** The seed's face photo: a small grey picture. */
    static byte[] seedFace() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, (i % 64) * 0x030303);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the Base64 content as a file; answers the path it is served under. */
    private static String store(BackendServer s, String base64, String suffix) throws Failure {
        if (base64 == null || base64.isEmpty()) {
            throw new Failure("文件为空");
        }
        String path = "files/" + UUID.randomUUID() + suffix;
        files.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }

    private static void setFace(BackendServer s, String user, JsonObject binding, String path, String score) {
        String url = url(s, path);
        binding.addProperty("useFace", 1);
        binding.addProperty("photoStatus", "uncheck");
        binding.addProperty("imgUrl", url);
        JsonObject face = new JsonObject();
        face.addProperty("imgUrl", url);
        face.addProperty("faceFonform", score);
        s.user(user).add("lastFace", face);
    }
}
