/*
 * Spinner choices, shown by their constant names; each selects one family of DAO queries.
 */
package prisavel.net.mapsv3_java.ui.home;

/**
 * Which POI query the home screen's search runs.
 */
public enum PoiType {
    AMENITY, TOURISM, SHOP, TOURISM_ONLY, HIGHWAY_ONLY, RAILWAY_ONLY
}
