/* Part of the backend stand-in: accounts, sign-in and sessions. */
package stubs.backend;

import com.google.gson.JsonObject;


import stubs.backend.BackendServer.Failure;
import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Request;

class Accounts {

    static void register(final BackendServer s) {
        s.on("oauth/token", false, r -> {
            JsonObject user = s.user(r.params.get("username"));
            if (!"password".equals(r.params.get("grant_type")) || user == null
                    || !user.get("password").getAsString().equals(r.params.get("password"))) {
                throw new Failure(400, "invalid_grant");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", s.issueToken(user.get("mobile").getAsString()));
            token.addProperty("token_type", "bearer");
            return BackendServer.json(token);
        });
        s.on("oauth/session", false, r -> {
            String user = s.userOfToken(r.params.get("access_token"));
            JsonObject reply = new JsonObject();
            reply.addProperty("success", user != null);
            if (user != null) {
                JsonObject object = new JsonObject();
                object.addProperty("CURRENT_JSESSIONID_", s.openSession(user));
                reply.addProperty("object", object.toString());
            }
            return BackendServer.json(reply);
        });
        s.on("app/versionInfo", false, r -> s.state.get("version"));
        s.on("app/smsCode", false, r -> {
            String mobile = r.str("mobile");
            int type = r.num("type");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Failure("手机号不合法");
            }
            if (type == 1 && s.user(mobile) != null) {
                throw new Failure("该手机号已注册");
            }
            if (type == 2 && s.user(mobile) == null) {
                throw new Failure("该手机号未注册");
            }
            s.issueSmsCode(mobile, type);
            return new JsonObject();
        });
        s.on("app/register", false, r -> {
            String mobile = r.str("mobile");
            if (s.user(mobile) != null) {
                throw new Failure("该手机号已注册");
            }
            checkCode(s, r, 1);
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", r.str("pwd"));
            s.array("users").add(user);
            return new JsonObject();
        });
        s.on("app/forgetPassword", false, r -> {
            JsonObject user = s.user(r.str("mobile"));
            if (user == null) {
                throw new Failure("该手机号未注册");
            }
            checkCode(s, r, 2);
            user.addProperty("password", r.str("pwd"));
            return new JsonObject();
        });
        s.on("app/modifyPwd", true, r -> {
            JsonObject user = s.user(r.user);
            if (!user.get("password").getAsString().equals(r.str("old_u_pwd"))) {
                throw new Failure("原密码错误");
            }
            String first = r.str("new_u_pwd_first");
            if (first == null || !first.equals(r.str("new_u_pwd_second"))) {
                throw new Failure("两次输入的新密码不一致");
            }
            if (first.length() < 6 || first.length() > 20) {
                throw new Failure("密码应为6到20位字符");
            }
            user.addProperty("password", first);
            return new JsonObject();
        });
        s.on("app/logout", false, r -> {
            s.endSession(r);
            return BackendServer.json("{\"success\":true}");
        });
        s.on("app/userInfo", true, r -> {
            JsonObject user = s.user(r.user);
            JsonObject info = new JsonObject();
            info.addProperty("coopUserKey", "user-" + r.user);
            info.addProperty("mobile", r.user);
            for (String key : new String[]{"name", "idCardNo", "address", "validDate", "frontPhoto", "backPhoto"}) {
                if (user.has(key)) {
                    info.add(key, user.get(key));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("busObject", info.toString());
            return BackendServer.json(reply);
        });
        s.on("statement1.html", false, r -> page("嘀邻软件许可及服务协议", "使用本软件即表示您同意本协议的全部条款。"));
        s.on("statement2.html", false, r -> page("嘀邻隐私政策", "我们仅为提供服务收集必要的信息，并妥善保管。"));
    }

    private static void checkCode(BackendServer s, Request r, int type) throws Failure {
        if (!s.useSmsCode(r.str("mobile"), type, r.str("validCode"))) {
            throw new Failure("验证码错误");
        }
        String pwd = r.str("pwd");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            throw new Failure("密码应为6到20位字符");
        }
    }

    private static Raw page(String title, String text) {
        return new Raw("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>", "text/html");
    }
}
