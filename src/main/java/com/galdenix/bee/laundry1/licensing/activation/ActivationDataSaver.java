/*
 * Writes an ActivationData as a plain text file named aktivasi.bpd under the set path and
 * compresses it with BZip into aktivasi.bpz, using the fixed BPZPSWD constant. It then deletes the
 * plain file. Both the data and the path must be set before genActivationFile runs, which
 * ActivationDataSaverBuilder does.
 */
package com.galdenix.bee.laundry1.licensing.activation;

import com.galdenix.bee.laundry1.zip.BZip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ActivationDataSaver {

    private ActivationData activationData;
    private String path;
    public static final String BPZPSWD = "_/Xr135?";
    public static final String BPDNAME = "aktivasi.bpd";
    public static final String BPZNAME = "aktivasi.bpz";
    private File bpdFile;

    public void setActivationData(ActivationData activationData) {
        this.activationData = activationData;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Exceptions are printed rather than passed to the caller. The finally block deletes the .bpd
     * whether or not compression succeeded.
     */
    public void genActivationFile() {
        try {
            generateBpd();
            generateBpz();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bpdFile.delete();
        }
    }

    private void generateBpd() {
        // The path is joined without adding a separator, so it must end with one: /data/x/ gives
        // /data/x/aktivasi.bpd.
        File file = new File(path + BPDNAME);
        this.bpdFile = file;
        Writer writer = null;
        try {
            // Incomplete data throws here before the file is opened. The exception is only
            // printed, and generateBpz still runs afterwards.
            String generatedBpd = activationData.generateActivationData();
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(generatedBpd);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void generateBpz() throws Exception {
        String source = path + BPDNAME;
        String dest = path + BPZNAME;
        BZip.compress(source, dest, BPZPSWD);
    }

}
