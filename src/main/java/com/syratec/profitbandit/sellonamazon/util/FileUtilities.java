/*
 * Writes a string to a named file in the app's private files directory and reads it back,
 * returning false or null when arguments are null or I/O fails instead of throwing. Both methods
 * build the same path, the files directory plus a separator plus the name, so text stored by
 * writeToFile comes back from readFromFile.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtilities {

    /**
     * Overwrites any existing file, since FileOutputStream is opened without the append flag.
     * Returns true only after the bytes are written and flushed, so a failure in write or flush
     * leaves the result false even when the file was already created.
     */
    public static boolean writeToFile(Context ctx, String fileName, String data) {
        if (ctx == null || fileName == null || data == null) {
            return false;
        }

        boolean bSuccessfullyWrittenToFile = false;

        BufferedOutputStream bos = null;

        try {
            // The empty child name makes this the files directory itself; fileName is then joined
            // to it as a relative path.
            File filePath = new File(ctx.getFilesDir(),"");
            String fPath = filePath + File.separator + fileName;
            File fContent = new File(fPath);

            FileOutputStream fileWriter = new FileOutputStream(fContent);
            bos = new BufferedOutputStream(fileWriter);
            bos.write(data.getBytes());
            bos.flush();
            bSuccessfullyWrittenToFile = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bos stays null when opening the file threw, so there is nothing to close; a failed
            // close is only logged and does not change the returned result.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bSuccessfullyWrittenToFile;
    }

    /**
     * Returns the whole file as a string, or null when an argument is null, the file is missing or
     * unreadable (FileNotFoundException is an IOException), or reading fails partway.
     */
    public static String readFromFile(Context ctx, String fileName) {
        if (ctx == null || fileName == null) {
            return null;
        }
        File filePath = new File(ctx.getFilesDir(),"");
        String fPath = filePath + File.separator + fileName;
        File fContent = new File(fPath);

        BufferedInputStream inputStream = null;
        try{
            inputStream = new BufferedInputStream(new FileInputStream(fContent));
            byte[] contents = new byte[1024];

            int bytesRead;
            String strFileContents;
            ByteArrayOutputStream data = new ByteArrayOutputStream();

            // Reads in 1024-byte chunks and appends only bytesRead bytes each time, so the last
            // partial chunk adds no stale bytes from the previous read.
            while( (bytesRead = inputStream.read(contents)) != -1) {
                data.write(contents, 0, bytesRead);
            }
            // The whole content is decoded at once with the platform default charset, matching
            // writeToFile.
            strFileContents = new String(data.toByteArray());
            return strFileContents;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
