/*
 * Checks the file logger. An older log file is planted under files/applog, then an info line and a
 * warning are logged. Because the written text is not seen at once, the test polls the directory
 * until a new .log file holds the warning. It then checks that the info line was filtered out, and
 * that getLogFiles zips only the planted file, removing it and keeping the file in use.
 */
package com.torderix.metro.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

/** The release log level writes warnings to files/applog/; getLogFiles zips the closed logs for upload. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void writesWarningsToTheFileAndZipsClosedLogs() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "applog");
        // Planted before any logging, so it counts as a closed log rather than the file being
        // written.
        File previous = new File(dir, "20260101080000.log");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(previous)) {
            out.write("a line of the previous run\n".getBytes());
        }

        Logger.i("i", "LoggerTest", "test", "info is below the release level");
        Logger.w("w", "LoggerTest", "test", "a warning");
        File current = null;
        String text = "";
        // Polls up to 100 times at 50 ms each, about five seconds, stopping as soon as the warning
        // appears. Any .log file other than the planted one is taken as the current file.
        for (int i = 0; i < 100 && !text.contains("a warning"); i++) {
            Thread.sleep(50);
            for (File file : dir.listFiles()) {
                if (!file.equals(previous) && file.getName().endsWith(".log")) {
                    current = file;
                    text = new String(Files.readAllBytes(file.toPath()));
                }
            }
        }
        assertTrue(text, text.contains("a warning"));
        assertTrue(text, text.contains("[Android "));
        assertFalse(text, text.contains("info is below"));

        List<File> zips = Logger.getLogFiles();
        // Only the planted file is closed, so exactly one zip is expected, and its single entry is
        // named after that file.
        assertEquals(1, zips.size());
        try (ZipFile zip = new ZipFile(zips.get(0))) {
            assertEquals(previous.getName(), zip.entries().nextElement().getName());
        }
        // getLogFiles removes the source of each zip but leaves the file still being written.
        assertFalse(previous.exists());
        assertTrue(current.exists());
    }
}
