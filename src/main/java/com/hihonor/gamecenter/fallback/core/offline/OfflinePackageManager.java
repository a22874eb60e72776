/*
 * Serves WebView requests from offline web packages unpacked on disk. installOfflinePackage unzips
 * an archive into a private app directory whose top-level folders are named by version number.
 * cleanOldVersions uses listVersionDirs to record the highest numeric folder in latestVersion and
 * then deletes every other folder. interceptRequest maps an http(s) URL to host plus path inside
 * that latest folder and answers from the file there, or returns null so the WebView loads from
 * the network. State lives in static fields: latestVersion stays -1, and interception stays off,
 * until cleanOldVersions has run over a non-empty directory, and updateOnlineOnly can switch
 * interception off for a page URL.
 */
package com.hihonor.gamecenter.fallback.core.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.sequences.SequencesKt;
import org.jetbrains.annotations.Nullable;

public final class OfflinePackageManager {
    @NotNull
    public static final OfflinePackageManager INSTANCE = new OfflinePackageManager();
    @NotNull
    private static final String TAG = OfflinePackageManager.class.getSimpleName();
    /**
     * Highest numeric folder name seen by listVersionDirs, with -1 meaning none found yet. It is
     * only ever raised, so a later scan never lowers it.
     */
    private static int latestVersion = -1;
    /**
     * Set by updateOnlineOnly. While it is true, interceptRequest serves nothing from disk.
     */
    private static boolean onlineOnly;

    private OfflinePackageManager() {
    }

    /**
     * Hands cleanOldVersions to AppExecutors' cached pool. Because that scan is the only thing
     * that sets latestVersion, interception stays off until it has run.
     */
    public final void cleanOldVersionsAsync() {
        AppExecutors.INSTANCE.runOnCachedPool(new Runnable() {
            @Override
            public final void run() {
                OfflinePackageManager.cleanOldVersions();
            }
        });
    }

    /**
     * Example: with folders 1, 3 and tmp, listVersionDirs sets latestVersion to 3 and returns 1
     * and tmp, which are deleted, leaving only 3. A null or empty listing skips the scan, so
     * latestVersion is not updated.
     */
    private static final void cleanOldVersions() {
        File localDir = INSTANCE.getHtmlDir(AppContextHolder.INSTANCE.getAppContext());
        String[] list = localDir.list();
        if (list != null) {
            boolean z = true;
            if (list.length == 0) {
                z = false;
            }
            if (z) {
                // listVersionDirs is also called for its side effect: it updates latestVersion
                // before returning the folders to remove.
                for (String dirPath : INSTANCE.listVersionDirs()) {
                    SDKLog.INSTANCE.d(TAG, "deleteRecursively localDir->" + localDir + ",dirPath->" + dirPath);
                    INSTANCE.deleteRecursively(new File(localDir, dirPath));
                }
                return;
            }
            SDKLog.INSTANCE.d(TAG, "localDir is empty");
        }
    }

    public final int getLatestVersion() {
        return latestVersion;
    }

    /**
     * Extracts every zip entry into the html directory, keeping each entry's path, then deletes
     * the archive. Files already at the same path are overwritten. Any error, including checked
     * I/O errors, is rethrown unchanged through sneakyThrow. latestVersion is not changed here.
     */
    public final void installOfflinePackage(@NotNull String filePath) {
        try {
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            SDKLog.INSTANCE.d(TAG, "installOfflinePackageFile----filePath:" + filePath);
            File localDir = getHtmlDir(AppContextHolder.INSTANCE.getAppContext());
            if (!localDir.exists()) {
                localDir.mkdirs();
            }
            ZipFile zip = new ZipFile(filePath);
            Throwable zipError = null;
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                Intrinsics.checkNotNullExpressionValue(entries, "zip.entries()");
                Iterator it = SequencesKt.asSequence(CollectionsKt.iterator(entries)).iterator();
                while (it.hasNext()) {
                    ZipEntry entry = (ZipEntry) it.next();
                    // For interception to find a file, its entry name must start with a numeric
                    // version folder followed by host and path, as resolveCachedFile expects. For
                    // example, 5/example.com/index.html lands at htmlDir/5/example.com/index.html.
                    File targetFile = new File(localDir, entry.getName());
                    String targetFilePath = targetFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(targetFilePath, "targetFile.absolutePath");
                    // Skip entries that would escape the target directory
                    if (!StringsKt.contains(targetFilePath, "../", false)) {
                        if (entry.isDirectory()) {
                            targetFile.mkdirs();
                        } else {
                            // Archives need not contain directory entries, so parent folders are
                            // created for each file.
                            File parentFile = targetFile.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            InputStream input = zip.getInputStream(entry);
                            Throwable inputError = null;
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                                Throwable outputError = null;
                                try {
                                    Intrinsics.checkNotNullExpressionValue(input, "input");
                                    // Copies in 8192-byte chunks. Each closeFinally closes its
                                    // stream and, if the body threw, adds any close error as
                                    // suppressed to that first error.
                                    ByteStreamsKt.copyTo(input, fileOutputStream, 8192);
                                } catch (Throwable th) {
                                    outputError = th;
                                    throw th;
                                } finally {
                                    CloseableKt.closeFinally(fileOutputStream, outputError);
                                }
                            } catch (Throwable th) {
                                inputError = th;
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(input, inputError);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                zipError = th;
                throw th;
            } finally {
                CloseableKt.closeFinally(zip, zipError);
            }
            // Reached only after every entry was written; if any step threw, the archive stays on
            // disk.
            deleteFile(new File(filePath));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void updateOnlineOnly(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String it = uri.getScheme();
                if (it != null && (Intrinsics.areEqual(it, "http") || Intrinsics.areEqual(it, "https"))) {
                    // "offline=0" forces the page to be loaded online
                    String offline = uri.getQueryParameter("offline");
                    // The hash test is only a pre-check; equals decides, so only the exact string
                    // 0 matches.
                    if (offline != null && offline.hashCode() == 48 && offline.equals("0")) {
                        onlineOnly = true;
                        return;
                    }
                    onlineOnly = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists every name in the html directory and keeps the largest name that parses as an int in
     * latestVersion. Non-numeric names stay in the list but do not affect the version. The latest
     * version's name is then removed, so the result holds only folders that may be deleted.
     */
    private final ArrayList<String> listVersionDirs() {
        ArrayList<String> ret = new ArrayList<>();
        File it = INSTANCE.getHtmlDir(AppContextHolder.INSTANCE.getAppContext());
        if (it != null) {
            String[] names = it.list();
            if (names != null) {
                for (String s : names) {
                    ret.add(s);
                    try {
                        Intrinsics.checkNotNullExpressionValue(s, "it");
                        int version = Integer.parseInt(s);
                        if (version > latestVersion) {
                            latestVersion = version;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        if (latestVersion != -1) {
            // Removing by the string value keeps the newest version folder off the delete list.
            ret.remove(String.valueOf(latestVersion));
        }
        return ret;
    }

    /**
     * Deletes children first, since File.delete only removes an empty directory. Failed deletes
     * are ignored.
     */
    private final void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File it : listFiles) {
                        Intrinsics.checkNotNullExpressionValue(it, "item");
                        INSTANCE.deleteRecursively(it);
                    }
                }
                file.delete();
            }
        }
    }

    private final void deleteFile(File file) {
        if (!file.exists() || !file.isFile()) {
            return;
        }
        file.delete();
    }

    private final String getMimeType(String url) {
        String it = Uri.parse(url).getPath();
        Intrinsics.checkNotNull(it);
        if (StringsKt.endsWith(it, ".css", false)) {
            return "text/css";
        }
        if (StringsKt.endsWith(it, ".js", false)) {
            return "application/x-javascript";
        }
        if (StringsKt.endsWith(it, ".jpg", false) || StringsKt.endsWith(it, ".gif", false) || StringsKt.endsWith(it, ".png", false) || StringsKt.endsWith(it, ".jpeg", false) || StringsKt.endsWith(it, ".webp", false) || StringsKt.endsWith(it, ".bmp", false)) {
            return "image/*";
        }
        return "text/html";
    }

    /**
     * Returns a local response, or null to let the WebView fetch the URL normally. Null comes back
     * when no version is known, onlineOnly is set, or the full URL string ends in .svg. It also
     * comes back when the scheme is not http(s), the host or path is missing, the path ends in /,
     * the resolved file lies outside the version folder or is not a regular file, or any exception
     * occurs.
     */
    @Nullable
    public final WebResourceResponse interceptRequest(@NotNull WebView webview, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(webview, "webview");
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (latestVersion < 0 || onlineOnly) {
            return null;
        }
        String uriStr = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriStr, "uri.toString()");
        if (StringsKt.endsWith(uriStr, ".svg", false)) {
            return null;
        }
        try {
            String scheme2 = uri.getScheme();
            if (scheme2 != null && (Intrinsics.areEqual(scheme2, "http") || Intrinsics.areEqual(scheme2, "https"))) {
                String host = uri.getHost();
                // A null host throws here; the catch below turns that into a null response.
                Intrinsics.checkNotNull(host);
                File fetchFile = resolveCachedFile(webview.getContext(), host, uri.getPath());
                if (fetchFile == null) {
                    return null;
                }
                File it = fetchFile;
                return (!it.exists() || !it.isFile()) ? null : buildResponse(fetchFile, getMimeType(uri.toString()));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Answers with status 200, a UTF-8 charset and an Access-Control-Allow-Headers header. The
     * stream is null if the file could not be opened.
     */
    private final WebResourceResponse buildResponse(File file, String mimeType) {
        InputStream stream = openInputStream(file);
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Access-Control-Allow-Headers", "Content-Type");
        return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, stream);
    }

    /**
     * Open failures become a null stream instead of an exception.
     */
    private final InputStream openInputStream(File file) {
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (Exception e) {
            fileInputStream = null;
        }
        if (fileInputStream != null) {
            return new BufferedInputStream(fileInputStream);
        }
        return null;
    }

    /**
     * Example: latestVersion 4, host example.com and path /js/app.js give
     * htmlDir/4/example.com/js/app.js. Comparing canonical paths with a trailing separator rejects
     * .. segments and also a sibling folder such as 40 that shares the prefix 4.
     */
    private final File resolveCachedFile(Context context, String host, String path) {
        if (TextUtils.isEmpty(host) || path == null || StringsKt.endsWith(path, "/", false)) {
            return null;
        }
        File versionDir = new File(getHtmlDir(context), String.valueOf(latestVersion));
        File file = new File(versionDir, host + path);
        // A file outside the version directory gives no file.
        try {
            if (!file.getCanonicalPath().startsWith(versionDir.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Android's private app directory for offline packages, which getDir creates if it is absent.
     * Every path in this class is rooted here.
     */
    private final File getHtmlDir(Context context) {
        File dir = context.getDir("game_sdk_html", 0);
        Intrinsics.checkNotNullExpressionValue(dir, "context.getDir(\"game_sdk\u2026l\", Context.MODE_PRIVATE)");
        return dir;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
