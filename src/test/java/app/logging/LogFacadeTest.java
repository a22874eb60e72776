/*
 * Checks that after LogFacade.init, info and error lines flagged true reach the log file as level,
 * tag and message, and a line flagged false does not.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFacadeTest {

    @Test
    public void afterInitInfoAndErrorLinesReachTheLogFile() throws Exception {
        LogFacade.init(RuntimeEnvironment.getApplication());
        // Polls up to 500 times at 10 ms, about 5 s, until LogRouter's listener is set, so no line
        // is logged before it exists.
        for (int i = 0; i < 500 && LogRouter.listener == null; i++) {
            Thread.sleep(10);
        }
        LogFacade.logInfo("A5", "info line", true);
        LogFacade.logInfo("A5", "dropped line", false);
        LogFacade.logError("A5", "error line", true);

        File file = FileLogger.getFileStore().file;
        assertEquals("dravetia_advanced_log.txt", file.getName());
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text, text.contains("I/A5: info line\n"));
        assertTrue(text, text.contains("E/A5: error line\n"));
        assertFalse(text, text.contains("dropped"));
    }
}
