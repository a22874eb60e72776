/*
 * Saves a URL's body as the package name plus .apk under OkDownloadHelper's download directory, on
 * a MultipleExecutor thread, and posts every listener event to the UI thread. runDownloadTask
 * creates the DownloadTask that taskStart hands out; cancelling that task stops the copy at the
 * next buffer. Any IOException, a non-2xx status included, deletes the partial file and reports
 * error.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import com.hihonor.gamesdk.okdownload.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a background thread and reports to its listener on the main thread.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void runDownloadTask(DownloadListener listener, DownloadInfo downloadInfo) {
        DownloadTask task = new DownloadTask();
        // Returns at once; taskStart and every later event arrive through runOnUiThread.
        MultipleExecutor.INSTANCE.executeTask(() -> download(task, listener, downloadInfo));
    }

    private static void download(DownloadTask task, DownloadListener listener, DownloadInfo info) {
        MultipleExecutor.runOnUiThread(() -> listener.taskStart(task));
        File file = new File(OkDownloadHelper.getDownloadDir(), info.getPackageName() + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            // Integer division keeps only the status class: 204 gives 2 and passes, 304 gives 3
            // and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and that turns off progress events
            // below.
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int reported = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked before the write, so the chunk read after a cancel is never written.
                    if (task.isCanceled()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress goes out once per whole percent; without a length there is none.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // reported starts at -1, so the first chunk is reported even at 0 percent;
                    // with total 200000, 8192 bytes give 819200 / 200000 = 4.
                    if (percent > reported) {
                        reported = percent;
                        MultipleExecutor.runOnUiThread(() -> listener.progress(task, percent));
                    }
                }
            }
            // Checked again because the loop may have ended by break; a cancelled download leaves
            // no file and reports cancel instead of success.
            if (task.isCanceled()) {
                file.delete();
                MultipleExecutor.runOnUiThread(listener::cancel);
            } else {
                MultipleExecutor.runOnUiThread(() -> listener.success(file.getAbsolutePath()));
            }
        } catch (IOException e) {
            file.delete();
            MultipleExecutor.runOnUiThread(listener::error);
        } finally {
            // Runs on success, cancel and error alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
