package com.zenravex.games.hdxs.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtils {

    /** The text of the app's private file, or "" when there is none. */
    public static String read(Context context, String name) {
        try {
            InputStream in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
