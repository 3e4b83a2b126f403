package app.config;

public final class BuildConfig {
   @Deprecated
   public static final String AGGREGATION_PACKAGE_LEGACY = "com.bytedance.applog.aggregation";
   public static final String AGGREGATION_PACKAGE = "com.bytedance.applog.aggregation";
   public static final String BUILD_TYPE = "release",
   FLAVOR = "";
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 190;
   public static final String VERSION_NAME = "0.0.1";
}
