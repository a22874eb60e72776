/*
 * The test checks that GzipUtil's compress and decompress calls give back the original bytes, and
 * that bad input yields empty arrays.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GzipUtilTest {

    @Test
    public void roundTripAndBadInput() {
        byte[] data = "game data, game data, game data".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, GzipUtil.decompressIfEnabled(GzipUtil.compressIfEnabled(data)));
        // Plain bytes are not gzip data, so gunzip returns an empty array instead of throwing, and
        // gzip of null likewise returns an empty array.
        assertEquals(0, GzipUtil.gunzip(data).length);
        assertEquals(0, GzipUtil.gzip(null).length);
    }
}
