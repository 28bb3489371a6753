package app.qos.core.config;

/**
 * Speed test settings. The test server comes from the setting "qualimeter.server.url", so a run
 * can point at any machine; "qualimeter.ookla" switches to the public server list instead.
 */
public final class AppConfig {
    public static boolean useOoklaServers = Boolean.parseBoolean(System.getProperty("qualimeter.ookla", "false"));
    public static String serverUrl = System.getProperty("qualimeter.server.url", "http://www.speedtest.ro");

    private AppConfig() {
    }
}
