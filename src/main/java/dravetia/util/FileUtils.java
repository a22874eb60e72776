package dravetia.util;

import java.io.File;

public final class FileUtils {

    /**
     * True only if the file was there and is now gone.
     */
    public static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }
}
