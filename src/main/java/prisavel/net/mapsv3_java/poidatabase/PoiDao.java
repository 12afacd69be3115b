/*
 * Every query is built by joining the constants below in a fixed order: SELECT, a tag filter, a
 * latitude clause, then a longitude clause. For that reason each filter ends with AND and each
 * longitude clause starts with one. Six tag filters times four box orientations give the 24
 * oriented methods. Six more methods repeat the south-to-north, west-to-east SQL. Each method
 * returns LiveData that Room re-runs when the Poi table changes. The SQL never reorders the box
 * edges, so the caller must pick the method that matches the box.
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * The home screen's POI searches: a filter by tag, then the map box by its orientation. A box whose
 * west edge is east of its east edge crosses the 180th meridian.
 */
@Dao
public interface PoiDao {

    /**
     * Room checks each joined query at compile time, so a bad join fails the build rather than a
     * search.
     */
    String SELECT = "SELECT * FROM Poi WHERE ";
    /**
     * Keeps rows whose name contains searchQuery anywhere. An empty query gives '%%', which
     * matches every non-null name. SQLite's LIKE ignores ASCII case, so 'paphos' still finds
     * 'Paphos Harbour Cafe'. A % or _ typed in the query acts as a wildcard.
     */
    String NAME = " AND name LIKE '%' || :searchQuery || '%' AND ";
    /**
     * TOURISM and AMENITY compare their tag with no wildcards, so amenityStr must be the whole tag
     * value.
     */
    String TOURISM = "tourism = :amenityStr" + NAME;
    String AMENITY = "amenity = :amenityStr" + NAME;
    /**
     * Any shop tag passes and only the name filter narrows it; that is why the Shop methods take
     * no amenityStr.
     */
    String SHOP = "shop IS NOT NULL" + NAME;
    /**
     * The *_ONLY filters test neither a tag value nor the name, so their methods take only the
     * box.
     */
    String TOURISM_ONLY = "tourism IS NOT NULL AND ";
    String HIGHWAY_ONLY = "highway IS NOT NULL AND ";
    String RAILWAY_ONLY = "railway IS NOT NULL AND ";
    /**
     * BETWEEN is inclusive and needs its lower bound first; lat BETWEEN 34.8 AND 34.6 matches
     * nothing, which is why LAT_N_TO_S exists.
     */
    String LAT_S_TO_N = "lat BETWEEN :latitudeSouth AND :latitudeNorth";
    /**
     * Used when latitudeSouth is the larger value: with south 34.8 and north 34.6 this becomes lat
     * BETWEEN 34.6 AND 34.8.
     */
    String LAT_N_TO_S = "lat BETWEEN :latitudeNorth AND :latitudeSouth";
    /**
     * Used when east is not less than west: west 32.3 and east 32.95 keep lon from 32.3 to 32.95
     * inclusive.
     */
    String LON_W_TO_E = " AND lon BETWEEN :longitudeWest AND :longitudeEast";
    /**
     * Used when west exceeds east: west 33.0 and east 32.5 keep lon >= 33.0 or lon <= 32.5 and
     * drop the band between. The parentheses keep the OR inside; without them every row with lon
     * <= east would match whatever its tag, name or latitude.
     */
    String LON_ACROSS_180 = " AND (lon >= :longitudeWest OR lon <= :longitudeEast)";

    /**
     * South edge below north, west edge below east. Room binds the :names by parameter name, so
     * renaming a parameter breaks the query. The unsuffixed method filters on tourism; amenity has
     * its own Amenity variant.
     */
    @Query(SELECT + TOURISM + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + SHOP + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(String searchQuery, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + TOURISM_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + HIGHWAY_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + RAILWAY_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + AMENITY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);

    /**
     * West edge east of east edge: the same six filters, with longitude taken by LON_ACROSS_180.
     */
    @Query(SELECT + TOURISM + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + SHOP + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(String searchQuery, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + TOURISM_ONLY + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + HIGHWAY_ONLY + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + RAILWAY_ONLY + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + AMENITY + LAT_S_TO_N + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);

    /**
     * South edge north of north edge: latitude by LAT_N_TO_S, longitude west to east.
     */
    @Query(SELECT + TOURISM + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + SHOP + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(String searchQuery, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + TOURISM_ONLY + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + HIGHWAY_ONLY + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + RAILWAY_ONLY + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + AMENITY + LAT_N_TO_S + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);

    /**
     * Both pairs reversed: LAT_N_TO_S together with LON_ACROSS_180.
     */
    @Query(SELECT + TOURISM + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + SHOP + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(String searchQuery, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + TOURISM_ONLY + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + HIGHWAY_ONLY + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + RAILWAY_ONLY + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + AMENITY + LAT_N_TO_S + LON_ACROSS_180)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);

    /**
     * Same SQL as the first group; callers must pass south <= north and west <= east, since any
     * other box gives an empty list.
     */
    @Query(SELECT + TOURISM + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBox(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + SHOP + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxShop(String searchQuery, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + TOURISM_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxTourismOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + HIGHWAY_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxHighwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + RAILWAY_ONLY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxRailwayOnly(double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
    @Query(SELECT + AMENITY + LAT_S_TO_N + LON_W_TO_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxAmenity(String searchQuery, String amenityStr, double latitudeSouth, double latitudeNorth, double longitudeWest, double longitudeEast);
}
