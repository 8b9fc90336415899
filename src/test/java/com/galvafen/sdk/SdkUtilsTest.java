/*
 * Small checks of the SDK's utility classes under Robolectric: money and time formatting, bounded
 * stream reads, listing the files under a path, and random-access writes past the end of a file.
 */
package com.galvafen.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.FileUtil;
import com.galvafen.sdk.utils.IOUtil;
import com.galvafen.sdk.widget.BufferedRandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void moneyAndTimeKeepTheirLastDigit() {
        // 29 must format as 0.29: the value is shown divided by 100 with both decimals kept.
        assertEquals("0.29", DataFormatUtil.formatMoneyYuan(29));
        // 1500000007 taken as seconds ends in :07 in any time zone, since 1500000000 is a multiple
        // of 60 and zone offsets are whole minutes. Read as milliseconds it would end in :00.
        assertTrue(DataFormatUtil.convertTime2Date(1500000007L).endsWith(":07"));
    }

    @Test
    public void readingPastTheEndStopsAtTheEnd() {
        // Offset 4 with length 10 over six bytes yields only positions 4 and 5.
        byte[] read = IOUtil.readBytes(new ByteArrayInputStream("abcdef".getBytes(StandardCharsets.UTF_8)), 4, 10);

        assertArrayEquals("ef".getBytes(StandardCharsets.UTF_8), read);
    }

    @Test
    public void plainFileHasNoFilesUnderIt() throws IOException {
        assertTrue(FileUtil.getAllFiles(folder.newFile().getPath()).isEmpty());
    }

    @Test
    public void writingPastTheEndOfAFileExtendsIt() throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));

        BufferedRandomAccessFile raf = new BufferedRandomAccessFile(file, "rw");
        // Seeking to 20 in a 10-byte file and writing three bytes must grow the file to 23; the
        // bytes from 10 to 19 are not checked.
        raf.seek(20);
        raf.write("xyz".getBytes(StandardCharsets.UTF_8));
        raf.close();

        byte[] written = Files.readAllBytes(file.toPath());
        assertEquals(23, written.length);
        assertArrayEquals("xyz".getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(written, 20, 23));
    }
}
