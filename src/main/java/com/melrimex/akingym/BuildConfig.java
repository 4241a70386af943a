package com.melrimex.akingym;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melrimex.akingym";
    public static final String BUILD_TYPE = "release";
    public static final String START_URL = "http://gym-portal.example:3002/";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "1.0.6";
    public static final String APP_DISPLAY_NAME = "AkinGym";
}
