/*
 * Build-time constants for this library: its identifier and a deprecated alias holding the same
 * value, build type, flavor, version code and name, and a debug flag that is false.
 */
package app.config;

/**
 * 构建配置常量
 */
public final class WebConfig {
      public static final String LIBRARY_ID =  "com.lorrira.hweather.web_library" ;

    /**
     * @deprecated 别用这名了
     */
    @Deprecated
    public static final String LEGACY_LIBRARY_ID =  "com.lorrira.hweather.web_library" ;

    public static final String BUILD_TYPE =  "release" ; 

    public static final String FLAVOR =  "" ; 

    public static final int VERSION_CODE =  5 ; 

    public static final String VERSION_NAME =  "1.2.2" ; 

    public static final boolean DEBUG =  false ; 

}
