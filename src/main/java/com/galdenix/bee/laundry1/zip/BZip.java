/*
 * Wraps zip4j to pack a single file into a zip archive, optionally encrypted with a password, and
 * to unpack whole archives. The three-argument compress builds the zip parameters. generate and
 * the two-argument compress both call it with a fixed default password. The extractAll overloads
 * open an archive and unpack every entry into a target folder.
 */
package com.galdenix.bee.laundry1.zip;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class BZip {

    public static void compress(String sourcePath, String zipPath, String password) throws Exception {
        ZipFile zipFile = new ZipFile(zipPath);
        File sourceFile = new File(sourcePath);

        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(0); // store
        parameters.setCompressionLevel(5); // normal

        // Encryption is turned on only for a non-null, non-empty password; otherwise the entry is
        // stored unencrypted.
        if (!TextUtils.isEmpty(password)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(0); // standard zip encryption
            parameters.setPassword(password);
        }

        zipFile.addFile(sourceFile, parameters);

        // Prints archive size over source size, for example 1200 over 1000 gives 1.2. An empty
        // source divides by zero as a double and prints Infinity.
        System.out.println("File compressed with compression ratio : " +
                new File(zipPath).length() / (double)sourceFile.length());
    }

    public static void extractAll(String zipPath, String extractPath) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        zipFile.extractAll(extractPath);
    }

    public static void extractAll(String zipPath, String extractPath, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        // The password is applied only when the archive reports encryption, so it is ignored for
        // plain archives.
        if(zipFile.isEncrypted()) {
            zipFile.setPassword(password);
        }
        zipFile.extractAll(extractPath);

    }

    public static void generate(String location, String filename)throws Exception {
        String loc = location;
        // The archive name is the given filename plus ".zip", resolved against the working
        // directory, for example "report" becomes "report.zip".
        String loc2 = filename + ".zip";
        String defpass = "<ZIP_PASSWORD>";
        BZip.compress(loc, loc2, defpass);
    }

    public static void compress(String sourcePath, String zipPath ) throws Exception {
        String defpass = "<ZIP_PASSWORD>";
        BZip.compress(sourcePath, zipPath, defpass);
    }

}
