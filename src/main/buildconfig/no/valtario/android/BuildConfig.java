package no.valtario.android;

/** Made by the build (pom.xml, buildconfig.* properties), as Android's build would. */
public final class BuildConfig {
    public static final boolean DEBUG = !"release".equals("${buildconfig.buildType}");
    public static final String APPLICATION_ID = "no.valtario.android";
    public static final String BUILD_TYPE = "${buildconfig.buildType}";
    public static final int VERSION_CODE = ${buildconfig.versionCode};
    public static final String VERSION_NAME = "${project.version}";
}
