/*
 * Maps files below the app's files directory to content URIs and back, and serves them read-only.
 * getUriForFile builds a URI from the file's canonical path relative to that directory. openFile
 * and query resolve such a URI through getFile, which canonicalizes the path again and requires
 * that it stay below the directory. Insert, delete and update always throw.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's own files (under its files directory) as content URIs, so another app, such as the
 * package installer, can read one it has been granted. Declared in the manifest under the authority
 * {@code <applicationId>.gcjoint.fileprovider}, not exported, with grantUriPermissions.
 */
public final class FileProviderHelper extends ContentProvider {

    /**
     * content://authority/path-below-the-files-directory; a file outside that directory has no URI.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            // The trailing separator stops a sibling such as files-other from passing the prefix
            // check. For example, root R/files/ and file R/files/a/b.apk give the path a/b.apk.
            String root = context.getFilesDir().getCanonicalPath() + File.separator;
            String path = file.getCanonicalPath();
            if (!path.startsWith(root)) {
                throw new IllegalArgumentException("Not below " + root + ": " + path);
            }
            // Each segment is percent-encoded but the slashes are kept, so getFile gets the same
            // relative path back from uri.getPath().
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(path.substring(root.length()), "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private File getFile(Uri uri) throws FileNotFoundException {
        try {
            File root = getContext().getFilesDir().getCanonicalFile();
            // Canonicalizing resolves .. and symbolic links before the check. A path that leaves
            // the files directory therefore fails as not found, and so does the root itself, since
            // only paths strictly below it match.
            File file = new File(root, uri.getPath()).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = getFile(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // Only the two openable columns are returned; the projection, selection and sort order
            // are ignored.
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            // A path outside the files directory, or one that cannot be canonicalized, gives a
            // null cursor rather than an exception.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
