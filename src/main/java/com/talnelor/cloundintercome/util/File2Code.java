/*
 * Turns image files and bitmaps into Base64 text and fetches images over HTTP. The file and
 * network paths both go through readStream, which drains a stream into a byte array and closes it.
 * bitmapToBase64 first compresses the bitmap to JPEG, then encodes it.
 */
package com.talnelor.cloundintercome.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images as Base64 text for the requests, and images fetched from the server.
 */
public class File2Code {

    /**
     * The file's bytes as Base64 (DEFAULT flags); null when it cannot be read.
     */
    public static String fileBase64String(String path) {
        try {
            // readStream closes the file stream; a missing or unreadable file ends in the catch
            // and gives null.
            return Base64.encodeToString(readStream(new FileInputStream(path)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks for up to 10 seconds to connect and 10 to read, so it is called off the main thread.
     */
    public static Bitmap getImage(String urlPath) throws Exception {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");

        InputStream is = null;

        // Only status 200 yields a stream; any other code leaves is null, and the next check
        // throws.
        if (conn.getResponseCode() == 200)

            is = conn.getInputStream();

        if (is == null)

            throw new RuntimeException("stream is null");

        try {

            byte[] data = readStream(is);

            if (data != null) {

                // decodeByteArray gives null when the bytes are not an image, so callers can get
                // null here.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                return bitmap;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Reached only when reading or decoding threw, since readStream never returns null.
        is.close();

        return null;

    }

    /**
     * Copies 1024 bytes at a time until read returns -1, then closes the input stream; an empty
     * stream gives a zero-length array.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];

        int len = 0;

        while ((len = inStream.read(buffer)) != -1) {

            outStream.write(buffer, 0, len);

        }

        outStream.close();

        inStream.close();

        return outStream.toByteArray();

    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;

        ByteArrayOutputStream baos = null;

        try {

            // A null bitmap skips the encoding, so the result stays null.
            if (bitmap != null) {

                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();

                baos.close();

                byte[] bitmapBytes = baos.toByteArray();

                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (baos != null) {

                    baos.flush();

                    baos.close();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return result;

    }
}
