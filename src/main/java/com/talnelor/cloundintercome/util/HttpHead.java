package com.talnelor.cloundintercome.util;

import com.talnelor.cloundintercome.manager.LoginUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of every request: the OAuth token and the session id, once the user has them.
 */
public class HttpHead {
    public static final String TOKEN = "access_token";
    public static final String SESSION = "JSESSIONID";

    public static Map<String, String> getHead() {
        Map<String, String> head = new HashMap<>();
        LoginUserManager user = LoginUserManager.getInstance();
        if (user.getToken() != null) {
            head.put(TOKEN, user.getToken());
        }
        if (user.getSid() != null) {
            head.put(SESSION, user.getSid());
        }
        return head;
    }
}
