/*
 * Copies map assets on first use or after an app upgrade and exposes its status to the UI, then
 * routes bounding-box point-of-interest searches to database queries. loadMap compares the built
 * version code with the one stored in shared preferences to choose a forced or a normal copy
 * through the task runner. The callbacks publish either the loaded flag or the error message
 * through LiveData. Searches classify the box by which latitude and longitude bound is larger,
 * then by PoiType, and return the matching DAO query's LiveData.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import prisavel.net.mapsv3_java.AssetCopyingTask;
import prisavel.net.mapsv3_java.BuildConfig;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.TaskRunner;
import prisavel.net.mapsv3_java.poidatabase.Poi;

import java.util.List;

import org.oscim.core.BoundingBox;

public class HomeViewModel extends ViewModel {

    /**
     * Shared by every loadMap call of this view model; each call submits one AssetCopyingTask with
     * a Callback.
     */
    TaskRunner taskRunner;
    /**
     * Status text for the view: it starts as "Loading map..." and is replaced only by an exception
     * message when a copy fails, so it never returns to the loading text within this instance.
     */
    private MutableLiveData<String> mText;
    /**
     * False until a copy completes through onComplete; onError leaves it false, so observers can
     * treat true as the signal that map assets are ready.
     */
    private MutableLiveData<Boolean> isMapLoaded;

    /**
     * These values are set before any observer attaches, so the first observation sees the loading
     * text and false.
     */
    public HomeViewModel() {
        taskRunner = new TaskRunner();
        mText = new MutableLiveData<>();
        mText.setValue("Loading map...");
        isMapLoaded = new MutableLiveData<>();
        isMapLoaded.setValue(false);
    }

    public LiveData<String> getText() {
        return mText;
    }

    public LiveData<Boolean> getIsMapLoaded() {
        return isMapLoaded;
    }

    /**
     * Chooses between a forced and a normal asset copy and records the current version code after
     * any completed copy. The stored value is read with default 0, so a fresh install always
     * forces a copy. Example: VERSION_CODE 330 against a stored 0 forces a copy, success stores
     * 330, and the next call sees 330 > 330 as false and copies without forcing.
     */
    public void loadMap(final Context context) {

        // Captured as final so both anonymous callbacks can write the version after the copy.
        final SharedPreferences sharedPref = context.getSharedPreferences(Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);

        // The test is strict: an equal stored version means the assets were already copied for
        // this build, and a higher stored version also falls to the normal copy.
        if (BuildConfig.VERSION_CODE > sharedPref.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0)) {
            final boolean forcedCopy = true;
            // The two branches differ only in the forcedCopy flag passed to AssetCopyingTask;
            // their callbacks are identical.
            taskRunner.executeAsync(new AssetCopyingTask(context, forcedCopy), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    // Should read some value from assets to see whether copying success

                    sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();

                    // The version is written with apply(), which updates the in-memory preferences
                    // at once and persists in the background, before observers learn the map is
                    // loaded; MutableLiveData.setValue must run on the main thread.
                    isMapLoaded.setValue(true);
                }

                @Override
                public void onError(Exception e) {
                    // Only the message is shown; isMapLoaded stays false and the stored version is
                    // unchanged, so after a failed forced copy the next loadMap call forces again.
                    // getMessage() can be null, which would set null text.
                    mText.setValue(e.getMessage());
                }
            });
        } else {
            // Reached when the stored version already equals or exceeds VERSION_CODE;
            // AssetCopyingTask decides what a non-forced copy does.
            final boolean forcedCopy = false;
            taskRunner.executeAsync(new AssetCopyingTask(context, forcedCopy), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    // Should read some value from assets to see whether copying success
                    sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();

                    // Completing a normal copy rewrites the same version code and flips the flag,
                    // exactly as the forced branch does.
                    isMapLoaded.setValue(true);
                }

                @Override
                public void onError(Exception e) {
                    // Same error path as the forced branch: the message is shown, the flag stays
                    // false and the version is untouched.
                    mText.setValue(e.getMessage());
                }
            });
        }
    }

    /**
     * Returns the DAO's LiveData directly. The bounds are read once from boundingBox. How north
     * compares with south and east with west picks one of five query families, and poiType picks
     * the query within that family. Example: south 34.5, north 35.7, west 32.2, east 34.6 takes
     * the first family. A null boundingBox throws NullPointerException at the first getter.
     */
    public LiveData<List<Poi>> getFixedSearchForBoundingBox(String searchQuery, String amenityStr, BoundingBox boundingBox, PoiType poiType){

        double latitudeSouth = boundingBox.getMinLatitude();
        double latitudeNorth = boundingBox.getMaxLatitude();
        double longitudeWest = boundingBox.getMinLongitude();
        double longitudeEast = boundingBox.getMaxLongitude();

        // Usual orientation: both maxima exceed their minima. Comparisons are strict, so equal
        // bounds skip all four ordered cases.
        if ((latitudeNorth>latitudeSouth)
                && (longitudeEast>longitudeWest)){
            // Types are compared by reference with ==; the same six-way choice repeats in every
            // family below.
            if (poiType== PoiType.TOURISM){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType== PoiType.SHOP){
                // Shop queries take the search text but not amenityStr.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(searchQuery, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.TOURISM_ONLY) {
                // The three *_ONLY types ignore both searchQuery and amenityStr and filter by
                // bounds alone.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }else{
                // Any other PoiType, including null, uses the amenity query with both text
                // arguments.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }

        }else if ((latitudeNorth>latitudeSouth)
                && (longitudeEast<longitudeWest)){
            // Longitude bounds are reversed relative to the first family; arguments are still
            // passed in south, north, west, east order.
            if (poiType== PoiType.TOURISM){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType== PoiType.SHOP){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(searchQuery, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else{
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }

        }else if ((latitudeNorth<latitudeSouth)
                && (longitudeEast>longitudeWest)){
            // Latitude bounds are reversed while longitude is ordered normally.
            if (poiType== PoiType.TOURISM){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType== PoiType.SHOP){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(searchQuery, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else{
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }

        }else if ((latitudeNorth<latitudeSouth)
                && (longitudeEast<longitudeWest)){
            // Both pairs are reversed, the last ordered case.
            if (poiType== PoiType.TOURISM){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType== PoiType.SHOP){
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(searchQuery, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else{
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }

        }else {
            // Reached when either pair is equal, e.g. north and south both 35.0 for a zero-height
            // box, or when a bound is NaN, since every strict comparison with NaN is false; these
            // use the plain bounding-box queries.
            if (poiType== PoiType.TOURISM) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBox(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType== PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxShop(searchQuery, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxTourismOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxHighwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxRailwayOnly(latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            } else{
                // As in the other families, unmatched or null types end here.
                return MapsApplication.Companion.getPoiDatabase().poiDao().getFixedSearchForBoundingBoxAmenity(searchQuery, amenityStr, latitudeSouth, latitudeNorth, longitudeWest, longitudeEast);
            }

        }
    }

}
