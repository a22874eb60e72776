package app.logging;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends each routed log line to the file FileLogger names; lines before that are dropped.
 */
public class LogFileStore implements LogRouter.LogListener {
    public File file;

    public synchronized void setFile(File file) {
        this.file = file;
    }

    @Override
    public synchronized void write(String logMessage) {
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(logMessage + "\n");
        } catch (IOException e) {
            Log.e("dravetia", "write log IOException" + e.getMessage());
        }
    }
}
