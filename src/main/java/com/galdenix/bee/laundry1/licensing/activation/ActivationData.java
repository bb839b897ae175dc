/*
 * Holds a device activation record and converts it to and from three lines of text, one KEY|value
 * line each for CC, BC and BCGEN. generateActivationData builds the text from values given through
 * the setters. splitActivationData parses the text back into the same fields, then checks that the
 * binding code equals the device identifier that BCGEN names, read from a ChallengeCode. Only a
 * parse that passes this check sets isUsable to true.
 */
package com.galdenix.bee.laundry1.licensing.activation;

import android.text.TextUtils;

import com.galdenix.bee.laundry1.security.ChallengeCode;

import java.lang.reflect.Array;
import java.util.regex.Pattern;

public class ActivationData {

    private final String lineSeparator = System.getProperty("line.separator");
    private final String separator = "|";
    private final String CC_KEY = "CC";
    private final String BC_KEY = "BC";
    private final String BCGEN_KEY = "BCGEN";
    private String challengeCode;
    private String serialNumber;
    private String activationCode;
    private String bindingCode;
    private String bcGen;
    boolean isUsable = false;
    private String[][] rawActExtract = new String[5][2];
    StringBuilder generatedActivationData = new StringBuilder();

    public String generateActivationData() throws Exception {
        // Challenge code, binding code and bcGen must all be non-null and non-empty. The serial
        // number and activation code never appear in the output.
        boolean isValid = !TextUtils.isEmpty(challengeCode) && !TextUtils.isEmpty(bindingCode) && !TextUtils.isEmpty(bcGen);
        if (!isValid) {
            throw new Exception("Data tidak lengkap");
        }
        // With cc abc, bc 123 and bcGen IMEI, the result is CC|abc, BC|123 and BCGEN|IMEI, each
        // followed by the line separator, the last line included.
        generatedActivationData.append(String.format("%s%s%s%s", CC_KEY, separator, challengeCode, lineSeparator));
        generatedActivationData.append(String.format("%s%s%s%s", BC_KEY, separator, bindingCode, lineSeparator));
        generatedActivationData.append(String.format("%s%s%s%s", BCGEN_KEY, separator, bcGen, lineSeparator));

        return generatedActivationData.toString();
    }

    public void splitActivationData(ChallengeCode challengeCode, String unsplitedActivationData) throws Exception {
        // String.split drops trailing empty strings, so text from generateActivationData, which
        // ends in a separator, gives exactly three lines. A blank line in the middle still counts
        // toward the total and fails the check.
        String[] line = unsplitedActivationData.split(lineSeparator);
        if (line.length != 3) {
            throw new Exception("Parse Failed");
        }
        String[] blockOfLine;
        String key, value;
        for (int i = 0; i < line.length; i++) {
            // Pattern.quote is needed because a bare | is regex alternation and would split
            // between every character. A line such as CC| gives one part and a value containing |
            // gives three, so both fail.
            blockOfLine = line[i].split(Pattern.quote(separator));
            if (blockOfLine.length != 2) {
                throw new Exception("Parse Failed");
            }
            key = blockOfLine[0];
            value = blockOfLine[1];
            // Keys match regardless of case. A repeated key overwrites its earlier value, and the
            // key it displaced keeps whatever it held before this call.
            if (key.equalsIgnoreCase(CC_KEY)) {
                this.challengeCode = value;
            } else if (key.equalsIgnoreCase(BC_KEY)) {
                this.bindingCode = value;
            } else if (key.equalsIgnoreCase(BCGEN_KEY)) {
                this.bcGen = value;
            } else {
                throw new Exception("Parse Failed");
            }
        }

        // The binding code must match the identifier of this device named by bcGen
        if (this.bcGen.equalsIgnoreCase("Android ID")) {
            // The challengeCode parameter, not the field of the same name, supplies the device
            // values. bcGen names match regardless of case, but the binding code must match the
            // identifier exactly, case included.
            if (!bindingCode.equals(challengeCode.getSerial())) {
                throw new Exception("Parse Failed, file aktivasi.bpz tidak valid untuk aplikasi ini");
            }
        } else if (this.bcGen.equalsIgnoreCase("IMEI")) {
            if (!bindingCode.equals(challengeCode.getIMEI())) {
                throw new Exception("Parse Failed, file aktivasi.bpz tidak valid untuk aplikasi ini");
            }
        } else if (this.bcGen.equalsIgnoreCase("Mac Address")) {
            if (!bindingCode.equals(challengeCode.getMacAddress())) {
                throw new Exception("Parse Failed, file aktivasi.bpz tidak valid untuk aplikasi ini");
            }
        } else {
            throw new Exception("Parse Failed, file aktivasi.bpz tidak valid untuk aplikasi ini");
        }
        // An exception thrown above leaves this flag unchanged, although the fields may already
        // hold the parsed values.
        this.isUsable = true;

    }

    public void setCc(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setSn(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setAc(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setBc(String bindingCode) {
        this.bindingCode = bindingCode;
    }

    public void setBcGen(String bcGen) {
        this.bcGen = bcGen;
    }

    public boolean isUsable() {
        return isUsable;
    }

    public String getCc() {
        return this.challengeCode;
    }

    public String getSn() {
        return this.serialNumber;
    }

    public String getAc() {
        return this.activationCode;
    }

    public String getBc() {
        return this.bindingCode;
    }

    public String getBcGen() {
        return this.bcGen;
    }

    public String[][] getRawActExtract() {
        return rawActExtract;
    }

}
