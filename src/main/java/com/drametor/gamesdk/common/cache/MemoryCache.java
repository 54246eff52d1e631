/*
 * Process-wide singleton, built lazily with double-checked locking. Uwhy.init writes the game info
 * through setGameInfo, and HttpUtil reads it from pool threads for every request.
 */
package com.drametor.gamesdk.common.cache;

/**
 * What the SDK keeps while the game runs: whether a login waits for init, and the game's id, key,
 * version and server address that every call to our server carries.
 */
public class MemoryCache {
    /**
     * volatile, so a thread that sees a non-null INSTANCE also sees the fully built object.
     */
    private static volatile MemoryCache INSTANCE;

    /**
     * volatile, so a write on one thread is seen by reads on other threads without locking.
     */
    private volatile boolean mWantLogin = false;
    private String mGameId;
    private String mAppKey;
    private String mVersion;
    private String mServerUrl;

    public static MemoryCache getInstance() {
        if (INSTANCE == null) {
            synchronized (MemoryCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MemoryCache();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isWantLogin() {
        return mWantLogin;
    }

    public void setWantLogin(boolean wantLogin) {
        mWantLogin = wantLogin;
    }

    /**
     * Until this runs every getter returns null, and HttpUtil would then send empty game_id,
     * app_key and version.
     */
    public void setGameInfo(String gameId, String appKey, String version, String serverUrl) {
        mGameId = gameId;
        mAppKey = appKey;
        mVersion = version;
        mServerUrl = serverUrl;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
