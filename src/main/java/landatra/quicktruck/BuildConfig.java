package landatra.quicktruck;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landatra.quicktruck";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qt";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "3.7";
}
