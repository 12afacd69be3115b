/*
 * Copies the bundled asset files into app storage on whichever thread runs call. Each task decides
 * whether to overwrite existing files or skip them. Failure is reported only through the
 * IOException that call throws, so a return of true means every listed file was handled.
 */
package prisavel.net.mapsv3_java;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Copies each file of the assets folder map into the folder map under the files dir. A forced copy
 * overwrites every file; an unforced one writes only the files that are missing.
 */
public class AssetCopyingTask implements Callable<Boolean> {

    /**
     * Names both the asset folder and the folder under the files dir. MapsApplication builds the
     * database path from it, so changing it moves both.
     */
    static final String MAP_FOLDER = "map";

    private final Context context;
    private final boolean forcedCopy;

    public AssetCopyingTask(Context context, boolean forcedCopy) {
        this.context = context;
        this.forcedCopy = forcedCopy;
    }

    @Override
    public Boolean call() throws IOException {
        AssetManager assets = context.getAssets();
        File folder = new File(context.getFilesDir(), MAP_FOLDER);
        // The result of mkdirs is not used: if the folder cannot be made, opening an output file
        // below throws FileNotFoundException, which leaves call.
        folder.mkdirs();
        for (String name : assets.list(MAP_FOLDER)) {
            File file = new File(folder, name);
            // An existing file is kept in an unforced copy even if its content differs from the
            // asset.
            if (!forcedCopy && file.exists()) {
                continue;
            }
            try (InputStream in = assets.open(MAP_FOLDER + "/" + name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the asset, which ends the loop; each pass writes
                // only the count read, so a short last buffer adds no stale bytes.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return true;
    }
}
