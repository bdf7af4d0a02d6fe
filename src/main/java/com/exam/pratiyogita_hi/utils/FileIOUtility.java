/*
 * Writes and reads whole UTF-8 text files by name in the app's private file storage. A write
 * replaces any file with the same name. Failures are logged rather than thrown, so a caller learns
 * of a failed read only from a null result and never learns of a failed write.
 */
package com.exam.pratiyogita_hi.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's private storage.
 */
public class FileIOUtility {
    private static final String TAG = FileIOUtility.class.getSimpleName();

    public static void WritetoFile(String fileName, String text, Context context) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "Write " + fileName + ": " + e);
        }
    }

    /**
     * The file's text, or null when it does not exist or can't be read.
     */
    public static String ReadfromFile(String fileName, Context context) {
        // All bytes are collected before decoding, so a multi-byte UTF-8 character split across
        // two 4096-byte reads still decodes whole.
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            Log.e(TAG, "Read " + fileName + ": " + e);
            return null;
        }
    }
}
