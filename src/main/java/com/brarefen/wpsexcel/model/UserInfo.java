/*
 * Process-wide singleton over a private preferences file named user_info, which holds token and
 * user_id. getInstance gives the shared object, and init must run before any getter, login or
 * logout, because preferences stays null until then.
 */
package com.brarefen.wpsexcel.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in the app's preferences so that it stays across restarts.
 */
public class UserInfo {
    private static UserInfo instance;
    private SharedPreferences preferences;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Opens the kept user; the app's start calls it.
     */
    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Signed in means only that a token is stored; user_id is not checked.
        return getToken() != null;
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getUserId() {
        return preferences.getString("user_id", null);
    }

    public void login(String token, String userId) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getToken call straight after sees the new token.
        preferences.edit().putString("token", token).putString("user_id", userId).apply();
    }

    public void logout() {
        preferences.edit().remove("token").remove("user_id").apply();
    }
}
