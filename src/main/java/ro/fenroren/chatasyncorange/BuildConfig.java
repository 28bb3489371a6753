package ro.fenroren.chatasyncorange;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ro.fenroren.chatasyncorange";
  @Deprecated
  public static final String APPLICATION_ID = "ro.fenroren.chatasyncorange";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CHAT_WEB_SOCKET_HOST = "wss://chat-service.example/async-chat";
  public static final String CHAT_API_REST_HOST = "https://chat-service.example/async-chat/";
}
