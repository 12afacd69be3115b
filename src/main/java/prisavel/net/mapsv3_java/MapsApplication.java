/*
 * Holds one process-wide POI database, created when the application starts and reached through the
 * static Companion accessor by code that runs queries.
 */
package prisavel.net.mapsv3_java;

import android.app.Application;

import androidx.room.Room;

import java.io.File;

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;

/**
 * Builds the POI database over the map data that AssetCopyingTask copies to map/poi.db under the
 * files dir. Room opens the file at the first query.
 */
public class MapsApplication extends Application {

    public static final Companion Companion = new Companion();

    private static PoiDatabase poiDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        poiDatabase = Room.databaseBuilder(this, PoiDatabase.class,
                new File(getFilesDir(), AssetCopyingTask.MAP_FOLDER + "/poi.db").getPath()).build();
    }

    public static final class Companion {
        /**
         * Returns null until onCreate has run; the tests close this same instance after each test.
         */
        public PoiDatabase getPoiDatabase() {
            return poiDatabase;
        }
    }
}
