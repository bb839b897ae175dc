/*
 * Shows an activation screen and checks the serial number and activation code the user types
 * against a code rebuilt from the device's challenge code. onCreate initializes the ChallengeCode
 * singleton before reading its code, id and source, fills the read-only challenge field, prefills
 * the serial and activation code stored in AktivasiConfig, and uses loadData to show either a
 * status panel or a registration link. The button runs validate, builds the ProgressDialog and
 * starts GoAktivasi, which validates the serial with GenerateSN, rebuilds a code with RegCode, and
 * on a match stores serial and code in AktivasiConfig and writes an activation file.
 * doInBackground and onPostExecute recognise success only by the exact result text, so both
 * comparisons must change together.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.licensing.activation.ActivationData;
import com.galdenix.bee.laundry1.licensing.activation.ActivationDataSaverBuilder;
import com.galdenix.bee.laundry1.security.AdminCheck;
import com.galdenix.bee.laundry1.security.AktivasiConfig;
import com.galdenix.bee.laundry1.security.ChallengeCode;
import com.galdenix.bee.laundry1.security.GenerateSN;
import com.galdenix.bee.laundry1.security.RegCode;
import com.galdenix.bee.laundry1.util.EtUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ui.activity.BActivity;

public class Aktivasi extends BActivity implements View.OnClickListener {

    EditText etSerialnumber, etChallangecode, etActivationcode;
    Button btnAktivasi;
    ScrollView svAktivasi;
    TextView mTvRegistrasi;
    LinearLayout mLlStatus;
    ProgressDialog progressDialog;
    /**
     * chal fills the challenge field; bc and bcGen are set here, but GoAktivasi reads the id and
     * source again from challangecode when it saves.
     */
    String chal, bc, bcGen;
    ChallengeCode challangecode;
    /**
     * Filled only after a successful activation in GoAktivasi and then handed to the activation
     * file builder.
     */
    ActivationData activationData = new ActivationData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_aktivasi);
        try {
            challangecode = ChallengeCode.getInstance();
            // init must run before getCode, getId and getCcFrom; if it throws one of the caught
            // exceptions, only the stack trace is printed and chal can stay null, leaving the
            // challenge field empty so validate refuses activation.
            challangecode.init(this);
            chal = challangecode.getCode();
            bc = challangecode.getId();
            bcGen = challangecode.getCcFrom();
            // A missing IMEI only brings up a warning dialog; the user can still go on with
            // activation.
            if (challangecode.getIMEI() == null) {
                BDialog.
                        showErrorDialog("IMEI tidak terdeteksi, apabila device anda memiliki "
                                + "IMEI, maka mohon untuk merestart device anda terlebih dahulu. "
                                + "Namun jika tidak maka silahkan melanjutkan proses aktivasi", this);

            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        etSerialnumber = (EditText) findViewById(R.id.aktivasi_etSerialnumber);
        etChallangecode = (EditText) findViewById(R.id.aktivasi_etChallangecode);
        etActivationcode = (EditText) findViewById(R.id.aktivasi_etActivationcode);
        btnAktivasi = (Button) findViewById(R.id.aktivasi_btnAktivasi);
        svAktivasi = (ScrollView) findViewById(R.id.aktivasi_svAktivasi);
        mTvRegistrasi = (TextView) findViewById(R.id.aktivasi_tvRegistrasi);
        mLlStatus = (LinearLayout) findViewById(R.id.aktivasi_llAktivasi);

        // Adds the underline flag to the existing paint flags so the registration text looks like
        // a link.
        mTvRegistrasi.setPaintFlags(mTvRegistrasi.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        etChallangecode.setText(chal);
        // The challenge code comes from the device and cannot be edited, but validate still checks
        // it because init may have failed.
        etChallangecode.setEnabled(false);
        // Prefills values saved by an earlier successful activation, so reopening the screen shows
        // them again.
        etSerialnumber.setText(AktivasiConfig.getInstance(this).getSerial());
        etActivationcode.setText(AktivasiConfig.getInstance(this).getRegcode());

        btnAktivasi.setOnClickListener(this);
        mTvRegistrasi.setOnClickListener(this);

        setTitle("Aktivasi Program");

        // Must run after the views are found, because it sets the visibility of mLlStatus and
        // mTvRegistrasi.
        loadData();

        AdminCheck.checkIsAdmin(this);

    }

    /**
     * Registered devices see the status panel and not the registration link; unregistered devices
     * see only the link.
     */
    private void loadData() {
        Boolean isRegistered = AktivasiConfig.getInstance(this).isRegistered();
        if (isRegistered) {
            mLlStatus.setVisibility(View.VISIBLE);
            mTvRegistrasi.setVisibility(View.GONE);
        } else {
            mLlStatus.setVisibility(View.GONE);
            mTvRegistrasi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvRegistrasi) {
            String cc = etChallangecode.getText().toString();
            // Passes the challenge text as shown, including any prefix, to Registrasi under the
            // extra key "chal code".
            Intent intent = new Intent(this, Registrasi.class).putExtra("chal code", cc);
            startActivity(intent);
        } else if (v == btnAktivasi) {
            if (validate()) {
                // GoAktivasi shows this dialog in onPreExecute and dismisses it from
                // doInBackground or onProgressUpdate, so it must be assigned before execute; the
                // maximum of 100 matches the 80 and 100 progress values published later.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Silahkan tunggu");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                // The empty argument is ignored; doInBackground reads the input fields directly.
                new GoAktivasi().execute("");
            }
        }
    }

    /**
     * Checks serial, then challenge, then activation code, and stops at the first empty one with a
     * single error dialog.
     */
    private boolean validate() {
        if (etSerialnumber.getText() == null
                || etSerialnumber.getText().toString().length() == 0) {
            BDialog.showErrorDialog("Masukkan Serial Number", this);
            return false;
        }
        if (etChallangecode.getText() == null
                || etChallangecode.getText().length() == 0) {
            BDialog.showErrorDialog("Challange Code Tidak Terdeteksi", this);
            return false;
        }
        if (etActivationcode.getText() == null
                || etActivationcode.getText().length() == 0) {
            BDialog.showErrorDialog("Masukkan Activation Code", this);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class GoAktivasi extends AsyncTask<String, Integer, String> {
        String message;

        @Override
        protected String doInBackground(String... params) {

            // The three fields are trimmed before parsing, so surrounding spaces do not change the
            // length checks below.
            String s_serial = etSerialnumber.getText().toString().trim();
            String s_challange = etChallangecode.getText().toString().trim();
            String s_acode = etActivationcode.getText().toString().trim();
            String result_ = "";

            // A leading "p-" or "d-" is removed before the challenge goes to RegCode; a challenge
            // shorter than two characters makes substring throw, which the final catch turns into
            // an "Error : " result.
            if (s_challange.substring(0, 2).contains("p-")
                    || s_challange.substring(0, 2).contains("d-")) {
                s_challange = s_challange.substring(2, s_challange.length());
            }

            String apcod = "BL1";
            int max_user_int = 1;
            int d2, d1;
            int nbrdays;

            try {

                if (GenerateSN.getInstance().isValidSN(apcod, s_serial)) {

                    // Accepts two lengths: 23 characters for the dash-split form parsed below, 14
                    // for a code compared as a whole; any other length is rejected as not valid.
                    if (s_acode.length() == 23) {

                        String[] ac = null;
                        // The parsing below needs at least three dash-separated groups with enough
                        // characters; a missing group or a non-numeric character throws and ends
                        // in the generic catch.
                        ac = s_acode.split("-");

                        for (int i = 1; i <= Integer.parseInt(ac[1].substring(3, 4)); i++) {
                            max_user_int = max_user_int * 10;
                        }

                        max_user_int = Integer.parseInt(ac[1].substring(1, 2)) * max_user_int;

                        // Characters at indices 1 and 3 of ac[2], plus index 5 unless it is the
                        // letter O, are joined and read as hexadecimal: "1","A","O" gives 0x1A =
                        // 26, while "1","A","F" gives 0x1AF = 431.
                        if (ac[2].substring(5, 6).equals("O")) {
                            String char_555 = ac[2].substring(1, 2);
                            String char_mnt = ac[2].substring(3, 4);
                            String result2 = char_555 + char_mnt;
                            nbrdays = Integer.parseInt(result2,16);
                        } else {
                            String char_555 = ac[2].substring(1, 2);
                            String char_mnt = ac[2].substring(3, 4);
                            String char_day = ac[2].substring(5, 6);
                            String result3 = char_555 + char_mnt + char_day;
                            nbrdays = Integer.parseInt(result3,16);
                        }

                        String char_555 = ac[0].substring(1, 2);
                        String char_mnt = ac[0].substring(3, 4);
                        String char_day = ac[0].substring(5, 6);

                        // Example: "1","2","3" from ac[0] gives 0x123 = 291.
                        d1 = Integer.parseInt(char_555 + char_mnt + char_day,16);

                        String d = String.valueOf(nbrdays);
                        // Adds at most one leading zero to nbrdays: d1 291 with nbrdays 431 gives
                        // "2910431", and with nbrdays 26 gives "291026".
                        String trl_day = String.valueOf(d1).concat(d.length() < 4 ? "0" + d : d);

                        SimpleDateFormat dtF = new SimpleDateFormat("yyyyMMdd");
                        // This compares strings character by character with today's yyyyMMdd text,
                        // not numerically; a negative result ends in the trial-expired error.
                        d2 = trl_day.compareTo(dtF.format(new Date()));

                        // RegCode rebuilds the code from the serial, the stripped challenge,
                        // trl_day and the user count; regcode keeps that result for saving.
                        RegCode.getInstance().setRegCode(s_serial,s_challange,trl_day,max_user_int+"");
                        String regcode = RegCode.getInstance().getRegCode();

                        if (d2 < 0) {
                            progressDialog.dismiss();
                            result_ = "Error : Masa trial telah habis";
                        }else if ((RegCode.getInstance().getRegCode().substring(0, 13) + RegCode.getInstance().getRegCode().substring(14, 23))
                                    .equalsIgnoreCase(s_acode.substring(0, 13) + s_acode.substring(14, 23))) {

                            AktivasiConfig.getInstance(Aktivasi.this).setSerial(s_serial);
                            AktivasiConfig.getInstance(Aktivasi.this).setRegcode(regcode);
                            try {

                                // Moves the bar to 80; the inner catch turns any exception here
                                // into an error result.
                                publishProgress(80);
                                result_ = "Terima kasih sudah melakukan aktifasi";

                            } catch (Exception e) {
                                progressDialog.dismiss();
                                result_ = "Error : " + e.getMessage();
                            }
                        } else {
                            progressDialog.dismiss();
                            result_ = "Error : Activation Code Not Valid..!!";
                        }
                    }else if(s_acode.length() == 14) {
                        // For the 14-character form RegCode gets null for trl_day and user count,
                        // and the whole typed code is compared ignoring case.
                        RegCode.getInstance().setRegCode(s_serial,s_challange,null,null);
                        String regcode = RegCode.getInstance().getRegCode();

                        if ((RegCode.getInstance().getRegCode())
                                .equalsIgnoreCase(s_acode)) {
                            AktivasiConfig.getInstance(Aktivasi.this).setSerial(s_serial);
                            AktivasiConfig.getInstance(Aktivasi.this).setRegcode(regcode);
                            try {

                                publishProgress(80);
                                result_ = "Terima kasih sudah melakukan aktifasi";

                            } catch (Exception e) {
                                progressDialog.dismiss();
                                result_ = "Error : " + e.getMessage();
                            }
                        } else {

                            progressDialog.dismiss();
                            result_ = "Error : Activation Code Not Valid..!!";

                        }
                    }else {

                        progressDialog.dismiss();
                        result_ = "Error : Activation Code Not Valid..!!";
                    }
                } else {

                    progressDialog.dismiss();
                    result_ = "Error : Serial Number Not Valid..!!";
                }

            } catch (UnsupportedEncodingException e) {

                progressDialog.dismiss();
                result_ = "Error : " + e.getMessage();

            } catch (NoSuchAlgorithmException e) {

                progressDialog.dismiss();
                result_ = "Error : " + e.getMessage();

            } catch (Exception e) {

                progressDialog.dismiss();
                result_ = "Error : " + e.getMessage();

            }

            // Only the exact success text triggers saving the activation data; every error path
            // has already set a message starting with "Error : ".
            if (result_.equalsIgnoreCase("Terima kasih sudah melakukan aktifasi")) {

                // Stores the full challenge text from the field, including any prefix stripped
                // above.
                activationData.setCc(EtUtils.getText(etChallangecode));
                activationData.setBc(challangecode.getId());
                activationData.setBcGen(challangecode.getCcFrom());

                ActivationDataSaverBuilder activationDataSaver = new ActivationDataSaverBuilder();
                activationDataSaver.create()
                        .prepareActivationData(activationData)
                        .setFolder(BeeConstant.BL_DATA_PATH)
                        .build()
                        .genActivationFile();
            }

            // Sent on every path, so onProgressUpdate also dismisses the dialog after success,
            // where no earlier dismiss ran.
            publishProgress(100);

            return result_;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread; reaching 100 closes the dialog.
            progressDialog.setProgress(values[0]);
            if (values[0] == 100) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("Terima kasih sudah melakukan aktifasi")) {
                Toast.makeText(Aktivasi.this, "Terima kasih sudah melakukan aktivasi", Toast.LENGTH_LONG).show();
                Aktivasi.this.finish();
            } else {
                BDialog.showErrorDialog(result, Aktivasi.this);
            }
        }
    }
}
