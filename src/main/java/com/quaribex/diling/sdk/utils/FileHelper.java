/*
 * Static file helpers for copying files, writing and listing files under an iAppPay folder on
 * external storage, reading asset text, and keeping a text file in the app's private storage. I/O
 * exceptions are caught inside the methods and turned into a false, null or empty result, or only
 * printed, rather than thrown to the caller.
 */
package com.quaribex.diling.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Scanner;

public class FileHelper {
    /**
     * Private-storage file shared by write2File and readFromFile.
     */
    private static final String FILENAME = "JuheCityData.txt";

    /**
     * Copy file.
     *
     * @param fromFile
     *            the from file
     * @param toFile
     *            the to file
     * @return false when the copy failed; toFile can then be left partly written
     */
    public static boolean copyFile(String fromFile, String toFile) {
        // Copies in 1 KB chunks.
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {
            ins = new FileInputStream(new File(fromFile));
            out = new FileOutputStream(new File(toFile));
            byte[] b = new byte[1024];
            int n = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = ins.read(b)) > 0) {
                out.write(b, 0, n);
            }
            // The finally block still closes both streams after this return; a failing close is
            // only printed and the result stays true.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return false;
    }

    /**
     * Save file2i app dir.
     *
     * @param txt
     *            the txt
     */
    public static void saveFile2iAppDir(String txt) {
        // Nothing is written when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File iAppDir = new File(sdCardDir.getAbsolutePath()
                    + File.separator + "iAppPay");
            if (!iAppDir.exists()) {
                // If the folder cannot be created, opening data.txt below throws
                // FileNotFoundException, which is caught and printed.
                iAppDir.mkdirs();
            }
            File saveFile = new File(iAppDir, "data.txt");
            FileOutputStream outStream = null;
            try {
                // Opening without append replaces any earlier data.txt, so only the latest text is
                // kept.
                outStream = new FileOutputStream(saveFile);
                outStream.write(txt.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outStream != null)
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

    }

    public static void deleteFiles(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when path is not a readable directory, and then nothing happens;
        // only regular files directly inside are deleted, and subfolders with their contents stay.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Returns the upload directory, creating it if needed.
     *
     * @return upload dir
     */
    public static String getUploadDir() {
        // Unlike saveFile2iAppDir this does not check that storage is mounted, and returns the
        // path even when mkdirs fails.
        File sdCardDir = Environment.getExternalStorageDirectory();
        File iAppDir = new File(sdCardDir.getAbsolutePath()
                + File.separator + "iAppPay/upload");
        if (!iAppDir.exists()) {
            iAppDir.mkdirs();
        }
        return iAppDir.getAbsolutePath();
    }

    /**
     * Ge file from assets.
     *
     * @param context
     *            the context
     * @param fileName
     *            the file name
     * @return the string
     */
    public static String geFileFromAssets(Context context, String fileName) {
        // Returns null for a null context or an empty name, and also when the asset cannot be
        // opened or read.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String result = null;
        StringBuilder lineBuilder = new StringBuilder("");
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(context.getResources()
                    .getAssets().open(fileName));
            BufferedReader br = new BufferedReader(in);
            String data = br.readLine();
            while (data != null) {
                // Lines are joined without separators, so an asset holding "ab" and "cd" on two
                // lines returns "abcd".
                lineBuilder.append(data);
                data = br.readLine();
            }
            result = lineBuilder.toString();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Whether the SD card is mounted.
     *
     * @return boolean
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static InputStream getStringStream(String sInputString) {
        // Null or whitespace-only input gives null; other input becomes bytes untrimmed, in the
        // platform default charset.
        if (sInputString != null && !sInputString.trim().equals("")) {
            try {
                return new ByteArrayInputStream(sInputString.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static String readFromFile(Context context) {
        FileInputStream fin = null;
        StringBuilder stringBuilder = new StringBuilder("");

        try {
            fin = context.openFileInput(FILENAME);
            Scanner scan = new Scanner(fin, "UTF-8");
            // Scanner splits on whitespace and next() drops it, so stored text "a b" followed by a
            // line "c" reads back as "abc".
            while (scan.hasNext()) {
                stringBuilder.append(scan.next());
            }
            scan.close();
            return stringBuilder.toString();
        } catch (FileNotFoundException e) {
        }
        // Null means the file does not exist yet, for example before any write2File call.
        return null;
    }

    public static void write2File(Context context, String string) {
        // Null or empty text is skipped, leaving any earlier file untouched.
        if (TextUtils.isEmpty(string))
            return;
        FileOutputStream fout = null;
        try {
            fout = context.openFileOutput(FILENAME,
                    Context.MODE_PRIVATE);
            PrintStream pout = new PrintStream(fout);
            pout.println(string);
            pout.close();
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Copies an asset into the cache directory from StorageUtils under fileName and returns its
     * canonical path, or an empty string on I/O failure.
     */
    public static String saveShareLogoFromAssets(Context context, String fileFromAssets, String fileName) {
    	InputStream is = null;
        FileOutputStream os = null;
        String filePath = "";
        try {
            File dir = StorageUtils.getCacheDirectory(context);
            File file = new File(dir, fileName);
            is = context.getAssets().open(fileFromAssets);
            if (file.exists()) {
                // An existing file is reused as it is and never refreshed from the asset.
                filePath =  file.getCanonicalPath();
            } else {
                file.createNewFile();
                os = new FileOutputStream(file);
                Log.i("", "write file to " + file.getCanonicalPath());
                filePath =  file.getCanonicalPath();
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
                os.flush();
                Log.i("", "exists:" + file.exists() + ",dir:" + dir + ",file:" + "logo.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "getCacheFileError:" + e.getMessage());
            // A partly written copy is removed, so a later call writes it again.
            if (os != null) {
                new File(filePath).delete();
            }
            filePath = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }
}
