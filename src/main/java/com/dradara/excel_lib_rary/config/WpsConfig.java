/*
 * Holds the service settings set by init and the user set by setUser in one process-wide instance.
 * RemoteResp reads these values for every request. init must run before the first call, and each
 * getter returns null until its setter has run.
 */
package com.dradara.excel_lib_rary.config;

/**
 * What the editor sends with each WPS request. The app sets the service values at its start, and
 * the signed-in user's token and id at login.
 */
public class WpsConfig {
    private static WpsConfig instance;

    private String baseUrl;
    private String appid;
    private String env;
    private String platform;
    private String token;
    private String userId;

    private WpsConfig() {
    }

    /**
     * Created lazily. The method is synchronized, so two threads cannot create two instances.
     */
    public static synchronized WpsConfig getInstance() {
        if (instance == null) {
            instance = new WpsConfig();
        }
        return instance;
    }

    public void init(String baseUrl, String appid, String env, String platform) {
        this.baseUrl = baseUrl;
        this.appid = appid;
        this.env = env;
        this.platform = platform;
    }

    /**
     * Null values mean that nobody is signed in.
     */
    public void setUser(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppid() {
        return appid;
    }

    /**
     * Returns the same value as getEnvString; both return env.
     */
    public String get_w_env() {
        return env;
    }

    /**
     * The environment as the OSS object path names it.
     */
    public String getEnvString() {
        return env;
    }

    public String get_w_platform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
