/*
 * Checks HomeViewModel's map load and its searches against the real assets under Robolectric.
 * loadMap decides from the version stored in shared preferences whether the copy is forced. Its
 * outcome shows either in the loaded flag or in the status text. The search helper observes one
 * query result and returns its names in row order. A test that needs earlier state writes it
 * before loading.
 */
package prisavel.net.mapsv3_java.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prisavel.net.mapsv3_java.ui.home.HomeFragment.MAP_BOX;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import prisavel.net.mapsv3_java.BuildConfig;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.poidatabase.Poi;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences(Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
    /**
     * Same path that MapsApplication opens: the map folder plus poi.db.
     */
    private final File mapFile = new File(context.getFilesDir(), "map/poi.db");
    /**
     * Not final, because the version test swaps in a new view model for its second load.
     */
    private HomeViewModel homeViewModel = new HomeViewModel();

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns without failing after ten seconds, so a condition that never holds shows up as
        // the next assertion failing. Idling runs the callbacks that TaskRunner and Room posted to
        // the main looper, and the sleep gives background threads time between checks.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void closeDatabase() {
        MapsApplication.Companion.getPoiDatabase().close();
    }

    private void loadMap() throws InterruptedException {
        homeViewModel.loadMap(context);
        // Ends on success or on any text other than the loading message, which is how a failed
        // copy reports itself, so failure tests do not sit out the full ten seconds.
        waitFor(() -> homeViewModel.getIsMapLoaded().getValue() || !"Loading map...".equals(homeViewModel.getText().getValue()));
    }

    private List<String> search(String searchQuery, String amenityStr, BoundingBox boundingBox, PoiType poiType) throws InterruptedException {
        LiveData<List<Poi>> pois = homeViewModel.getFixedSearchForBoundingBox(searchQuery, amenityStr, boundingBox, poiType);
        AtomicReference<List<Poi>> found = new AtomicReference<>();
        // observeForever needs no lifecycle owner, and the first list delivered is the query's
        // result.
        pois.observeForever(found::set);
        waitFor(() -> found.get() != null);
        // The queries have no ORDER BY, so the expected lists below follow the order of the rows
        // in the map data.
        return found.get().stream().map(poi -> poi.name).collect(Collectors.toList());
    }

    @Test
    public void firstStartForcesTheCopyAndStoresTheVersion() throws Exception {
        loadMap();

        assertTrue(homeViewModel.getIsMapLoaded().getValue());
        // getInt gives 0 when no version is stored, which is the state a first start sees.
        assertEquals(BuildConfig.VERSION_CODE, preferences.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
        // The byte length shows that the whole asset was copied.
        assertEquals(8192, mapFile.length());
    }

    @Test
    public void onlyAnOlderStoredVersionOverwritesTheMapInPlace() throws Exception {
        mapFile.getParentFile().mkdirs();
        // A one-byte map file with the current version stored: the load must keep it, because an
        // unforced copy skips existing files.
        Files.write(mapFile.toPath(), new byte[]{1});
        preferences.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).commit();
        loadMap();
        assertTrue(homeViewModel.getIsMapLoaded().getValue());
        assertEquals(1, mapFile.length());

        // An older stored version (320) must force the copy over the existing file and store the
        // current version again.
        preferences.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 320).commit();
        // On the old view model, the wait in loadMap could be met at once by the first load's
        // loaded flag.
        homeViewModel = new HomeViewModel();
        loadMap();
        assertEquals(8192, mapFile.length());
        assertEquals(BuildConfig.VERSION_CODE, preferences.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
    }

    @Test
    public void aFailedCopyShowsItsMessage() throws Exception {
        // A plain file named map takes the folder's place, so nothing can be created under it and
        // the copy throws.
        assertTrue(new File(context.getFilesDir(), "map").createNewFile());

        loadMap();

        assertFalse(homeViewModel.getIsMapLoaded().getValue());
        // The failure text must name map/poi.db; the FileNotFoundException from FileOutputStream
        // carries the path it could not open.
        assertTrue(homeViewModel.getText().getValue(), homeViewModel.getText().getValue().contains("map/poi.db"));
    }

    @Test
    public void eachTypeListsItsPoisInTheMapBox() throws Exception {
        loadMap();

        // AMENITY matches the tag exactly and the name by substring; an empty query keeps every
        // name.
        assertEquals(List.of("Kafeneio Lefkara", "Paphos Harbour Cafe"), search("", "cafe", MAP_BOX, PoiType.AMENITY));
        assertEquals(List.of("Nicosia General Hospital"), search("Nicosia", "hospital", MAP_BOX, PoiType.AMENITY));
        // With no type selected, the search behaves as AMENITY.
        assertEquals(List.of("Kafeneio Lefkara", "Paphos Harbour Cafe"), search("", "cafe", MAP_BOX, null));
        assertEquals(List.of("Cyprus Museum", "Larnaca Fort"), search("", "museum", MAP_BOX, PoiType.TOURISM));
        assertEquals(List.of("Kourion"), search("Kour", "attraction", MAP_BOX, PoiType.TOURISM));
        // SHOP ignores amenityStr, so 'cafe' still lists every shop; only the name narrows it, as
        // on the next line.
        assertEquals(List.of("Alphamega Limassol", "Lefkara Lace Shop"), search("", "cafe", MAP_BOX, PoiType.SHOP));
        assertEquals(List.of("Lefkara Lace Shop"), search("Lace", "", MAP_BOX, PoiType.SHOP));
        // The *_ONLY types ignore both strings, so 'none' filters nothing and every POI with that
        // tag in the box is listed.
        assertEquals(List.of("Tombs of the Kings", "Kourion", "Cyprus Museum", "Larnaca Fort"), search("none", "none", MAP_BOX, PoiType.TOURISM_ONLY));
        assertEquals(List.of("Larnaca Airport", "Solomou Square"), search("none", "none", MAP_BOX, PoiType.HIGHWAY_ONLY));
        assertEquals(List.of("Evrychou Railway Station", "Famagusta Railway Station"), search("none", "none", MAP_BOX, PoiType.RAILWAY_ONLY));
    }

    @Test
    public void eachBoxOrientationFindsThePoisInsideIt() throws Exception {
        loadMap();
        List<String> west = List.of("Tombs of the Kings", "Kourion");
        List<String> acrossThe180thMeridian = List.of("Tombs of the Kings", "Cyprus Museum", "Larnaca Fort");

        // South to north and west to east: lat 34.6 to 34.8 and lon 32.3 to 32.95.
        assertEquals(west, search("", "", new BoundingBox(34.6, 32.3, 34.8, 32.95), PoiType.TOURISM_ONLY));
        // The same box with its latitudes in the other order must find the same POIs.
        assertEquals(west, search("", "", new BoundingBox(34.8, 32.3, 34.6, 32.95), PoiType.TOURISM_ONLY));
        // West edge 33.0 lies east of east edge 32.5, so lon >= 33.0 or lon <= 32.5 applies.
        // Kourion, found in the first box, drops out while Tombs of the Kings stays.
        assertEquals(acrossThe180thMeridian, search("", "", new BoundingBox(34.6, 33.0, 35.2, 32.5), PoiType.TOURISM_ONLY));
        // Both pairs in the other order must still give the across-180 result.
        assertEquals(acrossThe180thMeridian, search("", "", new BoundingBox(35.2, 33.0, 34.6, 32.5), PoiType.TOURISM_ONLY));
        // Zero-height box: BETWEEN is inclusive, so both latitudes at 34.664 still find Kourion.
        assertEquals(List.of("Kourion"), search("", "", new BoundingBox(34.664, 32.3, 34.664, 32.95), PoiType.TOURISM_ONLY));
    }
}
