/*
 * Checks, under Robolectric, how FileListProvider orders and navigates entries, how FileInfo
 * formats sizes and how AppState.Command maps numeric codes. Each test writes files into the
 * external storage root, and sorted sets the provider's sort fields and refreshes it before
 * collecting entry names.
 */
package com.mivolix.screenonpc;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filechooser.AppState;
import app.filechooser.FileInfo;
import app.filechooser.FileListProvider;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    public File root = Environment.getExternalStorageDirectory();

    public File makeFile(String name, int length) throws Exception {
        // The content is length copies of "x", so the file's size follows from length.
        return FileChooseActivityTest.makeFile(root, name, "x".repeat(length), 0);
    }

    public static List<String> sorted(FileListProvider provider, int sortKey, int sortAscending) {
        provider.sortKey = sortKey;
        provider.sortAscending = sortAscending;
        // Without refresh the entries would keep the previous order, since only the fields
        // changed.
        provider.refresh();
        List<String> names = new ArrayList<>();
        for (FileInfo entry : provider.getEntries())
            names.add(entry.name);
        return names;
    }

    @Test
    public void sizeOrderPutsDirectoriesByNameBesideFilesBySizeAndUpStopsAtTheRoot() throws Exception {
        makeFile("big", 300);
        makeFile("Small", 20);
        new File(root, "b-dir").mkdirs();
        new File(root, "A-dir").mkdirs();
        FileListProvider provider = new FileListProvider();
        // Directories come first, by name; the files follow by size, so Small (20) precedes big
        // (300). Descending reverses the whole list.
        assertEquals(List.of("A-dir", "b-dir", "Small", "big"),
                sorted(provider, FileListProvider.SORTBY_SIZE, FileListProvider.SORTASCENDING));
        assertEquals(List.of("big", "Small", "b-dir", "A-dir"),
                sorted(provider, FileListProvider.SORTBY_SIZE, FileListProvider.SORTDESCENDING));
        // By name, big precedes Small, so the comparison ignores case: a plain code-point order
        // would put "S" before "b".
        assertEquals(List.of("A-dir", "b-dir", "big", "Small"),
                sorted(provider, FileListProvider.SORTBY_NAME, FileListProvider.SORTASCENDING));

        // Moving up from the root leaves the provider at the root with the same four entries.
        provider.moveUp();
        assertEquals(root.getAbsolutePath(), provider.getCurrent().path);
        assertEquals(4, provider.getEntries().size());
    }

    @Test
    public void sizeTextCountsBytesUpToOneKilobyteThenKilobytesThenMegabytes() throws Exception {
        // Exactly 1024 bytes still counts as bytes; 5 * 512 * 1024 = 2621440 bytes is 2.5 MB; a
        // directory gets an empty text.
        assertEquals("1024 Byte", new FileInfo(makeFile("a", 1024)).getSizeText());
        assertEquals("1024.00 KB", new FileInfo(makeFile("c", 1024 * 1024)).getSizeText());
        assertEquals("2.50 MB", new FileInfo(makeFile("d", 5 * 512 * 1024)).getSizeText());
        assertEquals("", new FileInfo(root).getSizeText());
    }

    @Test
    public void fromCodeFindsOrdinalAndExplicitCodesAndFallsBackToReset() {
        // 37 and 196 resolve to commands, while 39 matches none and yields RESET.
        assertEquals(AppState.Command.KEYBOARD_INPUT, AppState.Command.fromCode(37));
        assertEquals(AppState.Command.CANCEL_FILE_TO_PC, AppState.Command.fromCode(196));
        assertEquals(AppState.Command.RESET, AppState.Command.fromCode(39));
    }
}
