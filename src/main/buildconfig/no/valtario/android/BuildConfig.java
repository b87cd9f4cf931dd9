package no.valtario.android;

/** Made by the build (pom.xml, buildconfig.* properties), as Android's build would. */
public final class BuildConfig {
    public static final boolean DEBUG = !"release".equals("${buildconfig.buildType}");
    public static final String APPLICATION_ID = "no.valtario.android";
    public static final String BUILD_TYPE = "${buildconfig.buildType}";
    public static final int VERSION_CODE = ${buildconfig.versionCode};
    public static final String VERSION_NAME = "${project.version}";
    public static final String API_BASE_URL = "${buildconfig.apiBaseUrl}";
    public static final String EVTEVIO_BASE_URL = "${buildconfig.evtevioBaseUrl}";
    public static final String OPENID_CONFIGURATION = "${buildconfig.openIdConfiguration}";
    public static final String OPENID_CLIENT_ID = "${buildconfig.openIdClientId}";
    public static final String OPENID_CLIENT_SECRET = "${buildconfig.openIdClientSecret}";
    public static final String WEB_BASE_URL = "${buildconfig.webBaseUrl}";
    public static final String VALRAFEN_BASE_URL = "${buildconfig.valrafenBaseUrl}";
    public static final String SECURE_PREFS_PASSWORD = "${buildconfig.securePrefsPassword}";
    public static final boolean OFFLINE_MODE = ${buildconfig.offlineMode};
    public static final boolean BOTTOM_BAR_ENABLED = ${buildconfig.bottomBarEnabled};
    public static final boolean TRAVEL_CARDS_ENABLED = ${buildconfig.travelCardsEnabled};
}
