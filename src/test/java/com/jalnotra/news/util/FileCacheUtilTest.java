package com.jalnotra.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCacheUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File cacheDir;

    @Before
    public void fillCache() throws IOException {
        cacheDir = tmp.newFolder("image");
        write(new File(cacheDir, "a.jpg"), 1000);
        File sub = new File(cacheDir, "sub");
        sub.mkdirs();
        write(new File(sub, "b.jpg"), 24);
    }

    private static void write(File file, int bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void sizeCountsEveryFileUnderTheFolder() {
        assertEquals(1024, FileCacheUtil.getSizeOfPath(cacheDir.getPath()));
    }

    @Test
    public void deleteEmptiesTheFolderButKeepsItUnlessAskedToDeleteIt() throws IOException {
        FileCacheUtil.deletePath(cacheDir.getPath(), false);
        assertTrue(cacheDir.isDirectory());
        assertEquals(0, cacheDir.list().length);
        assertEquals(0, FileCacheUtil.getSizeOfPath(cacheDir.getPath()));

        FileCacheUtil.deletePath(cacheDir.getPath(), true);
        assertFalse(cacheDir.exists());
    }
}
