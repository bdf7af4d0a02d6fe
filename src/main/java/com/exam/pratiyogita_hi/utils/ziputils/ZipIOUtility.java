package com.exam.pratiyogita_hi.utils.ziputils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipIOUtility {
    private static final String TAG = ZipIOUtility.class.getSimpleName();

    /**
     * Returns the stream positioned at the first entry only, so reads yield that entry's bytes.
     * Returns null when the archive has no entries.
     */
    public static ZipInputStream getFileFromZip(InputStream zipfileStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(zipfileStream);
        ZipEntry ze = zis.getNextEntry();
        if (ze != null) {
            Log.w(TAG, "extracting file: '" + ze.getName() + "'...");

            return zis;

        } else {
            return null;
        }
    }

    public static void writeExtractedFileToDisk(InputStream in, OutputStream out) throws IOException {
        // The loop stops at end of stream. Both streams are closed here, also when the copy fails,
        // so callers must not write to or read from either one afterwards.
        final int BUFFER = 1024;
        byte[] data = new byte[BUFFER];
        int nRead;
        try (in; out) {
            while ((nRead = in.read(data)) > 0) {
                out.write(data, 0, nRead);
            }
            out.flush();
        }
    }


}
