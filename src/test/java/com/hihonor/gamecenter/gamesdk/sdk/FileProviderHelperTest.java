/*
 * Checks that FileProviderHelper maps a file under the app's files directory to a content URI on
 * the given authority, and that the content resolver can read the file's bytes back through that
 * URI. The single Robolectric test writes a small file, asks for its URI, compares the URI text
 * and then opens a stream on it.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileProviderHelperTest {

    @Test
    public void aFileBelowTheFilesDirectoryIsServedByItsUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "gcjoint_download/game.apk");
        // The download folder must exist before the write, because Files.write does not create
        // missing parent directories and would throw.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProviderHelper.getUriForFile(context, context.getPackageName() + ".gcjoint.fileprovider", file);
        assertEquals("content://" + context.getPackageName() + ".gcjoint.fileprovider/gcjoint_download/game.apk",
                uri.toString());
        // Reading through the resolver, not the File, shows that the provider really serves the
        // path it built the URI for.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("apk bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
