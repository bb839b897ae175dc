/*
 * Shows activation status and device details read from AktivasiConfig and ChallengeCode. loadData
 * runs once from onCreate and fills the status first, then the challenge code, IMEI, MAC address,
 * serial and version texts.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.os.Bundle;
import android.widget.TextView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.security.AktivasiConfig;
import com.galdenix.bee.laundry1.security.ChallengeCode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Information extends BeeActivity {
    TextView tvStatusAktivasi, tvChalCode, tvImei, tvMacAddress, tvAndroidId, tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();

    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_information);
    }

    @Override
    public void initializeComponents() {
        tvStatusAktivasi = (TextView) findViewById(R.id.information_tvStatusAktivasi);
        tvChalCode = (TextView) findViewById(R.id.information_tvChalCode);
        tvImei = (TextView) findViewById(R.id.information_tvImei);
        tvMacAddress = (TextView) findViewById(R.id.information_tvMacAddress);
        tvAndroidId = (TextView) findViewById(R.id.information_tvAndroidId);
        tvVersion = (TextView) findViewById(R.id.information_tvVersion);
    }

    @Override
    public void initializeListeners() {

    }

    @Override
    public void initializeAdapters() {

    }

    private void loadData(){
        // Only two states are shown, registered and not registered.
        if(AktivasiConfig.getInstance(this).isRegistered()==true){
            tvStatusAktivasi.setText(R.string.teraktivasi);
        }else {
            tvStatusAktivasi.setText(R.string.belum_teraktivasi);
        }

        ChallengeCode challengeCode = new ChallengeCode();
        // init(this) runs before getCode and the getters, which all read this same ChallengeCode
        // instance.
        challengeCode.init(this);
        String code;
        // Any of the three caught exceptions puts "-" in place of the code and still lets the
        // other fields load.
        try {
            code = challengeCode.getCode();
        } catch (NoSuchAlgorithmException e) {
            code ="-";
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            code ="-";
            e.printStackTrace();
        } catch (IOException e) {
            code ="-";
            e.printStackTrace();
        }
        tvChalCode.setText(code);
        tvImei.setText(challengeCode.getIMEI());
        tvMacAddress.setText(challengeCode.getMacAddress());
        tvAndroidId.setText(challengeCode.getSerial());
        // The version text is fixed here, not read from the package info.
        tvVersion.setText(String.format("Ver %s", "1.17"));
    }
}
