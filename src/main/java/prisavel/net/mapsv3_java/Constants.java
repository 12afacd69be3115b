/*
 * Names the shared-preferences file and the key recording the last map-refresh version code.
 */
package prisavel.net.mapsv3_java;

public class Constants {
    public final static String MAIN_SHARED_PREF = BuildConfig.APPLICATION_ID + "_KEY";
    public final static String LAST_MAP_UPDATED_APP_VERSION = "LAST_MAP_UPDATED_APP_VERSION";
}
