/*
 * Unpacks a 7z archive entry by entry. Each file's bytes stream through one shared buffer into the
 * matching path under the output folder. Any IOException ends the work with -1, and files already
 * written stay on disk.
 */
package com.cydelor.common.utils;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 7z archives (commons-compress; LZMA/LZMA2 through xz).
 */
public final class SevenZUtils {

    private SevenZUtils() {
    }

    /**
     * Extracts every entry of the archive under outDir, keeping the archive's folders.
     *
     * @return 0 on success, -1 when the archive cannot be read or a file cannot be written
     */
    public static int extract7z(String filePath, String outDir, boolean deleteSrc) {
        File dest = new File(outDir);
        try (SevenZFile archive = SevenZFile.builder().setFile(filePath).get()) {
            // The separator is appended so a sibling folder does not pass as inside:
            // "/data/out2/a" does not start with "/data/out/".
            String root = dest.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // an entry may not leave the target folder ("../x")
                if (!target.getCanonicalPath().startsWith(root)) {
                    // An escaping entry also yields -1. Earlier entries stay extracted and the
                    // source is kept.
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here because a file entry may come before its folder
                // entry, or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // read returns bytes of the current entry only and gives -1 at that entry's
                    // end.
                    while ((len = archive.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // Reached only after every entry is written, so a failed extract never deletes the source.
        // An empty archive still counts as success.
        if (deleteSrc) {
            new File(filePath).delete();
        }
        return 0;
    }
}
