/*
 * Registration screen that collects laundry name, email and phone number and shows the challenge
 * code passed in by the starting Intent. It then sends all four as plain text lines in an email
 * through a chooser. onClick runs validate first and builds and sends the message only when every
 * field is filled. sendEmail only builds the Intent, and onClick starts it.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.security.ChallengeCode;

import ui.activity.BActivity;
import ui.dialog.BDialog;

public class Registrasi extends BActivity implements View.OnClickListener {

    EditText mEtNamaLaundry;
    EditText mEtEmail;
    EditText mEtNotlp;
    EditText mEtChallCode;
    Button mBtnDaftar;

    ChallengeCode challangecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivasibaru);

        initViews();
        initListeners();

        // The challenge code can only come from the "chal code" extra, because initViews disables
        // the field. A missing extra leaves the field empty, which validate then reports with an
        // error dialog.
        String chal = getIntent().getStringExtra("chal code");
        mEtChallCode.setText(chal);

    }
    private boolean validate(){
        // Every check runs with no early return, so each empty field shows its own message on the
        // same click.
        boolean isvalid = true;
        if(mEtNamaLaundry.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(),"Nama Laundry Tidak Boleh Kosong",Toast.LENGTH_SHORT).show();
            isvalid = false;
    }
    if(mEtEmail.getText().toString().isEmpty()){
        Toast.makeText(getApplicationContext(),"Email Tidak Boleh Kosong",Toast.LENGTH_SHORT).show();
        isvalid = false;
    }
    if(mEtNotlp.getText().toString().isEmpty()){
        Toast.makeText(getApplicationContext(),"No. Tlp Tidak Boleh Kosong",Toast.LENGTH_SHORT).show();
        isvalid = false;
    }
    if(mEtChallCode.getText().toString().isEmpty()){
        BDialog.showErrorDialog("Gagal generate Challenge code",this);
        isvalid = false;
    }
    return isvalid;
    }
    private void initViews() {
        mEtNamaLaundry = (EditText) findViewById(R.id.aktivasibaru_etNamaLaundry);
        mEtEmail = (EditText) findViewById(R.id.aktivasibaru_etEmail);
        mEtNotlp = (EditText) findViewById(R.id.aktivasibaru_etNotlp);
        mEtChallCode = (EditText) findViewById(R.id.aktivasibaru_etChallCode);
        mBtnDaftar = (Button) findViewById(R.id.aktivasibaru_btnDaftar);
        // Disabled so the user cannot edit the code; setText from onCreate still fills it.
        mEtChallCode.setEnabled(false);
    }
    private void initListeners(){
        mBtnDaftar.setOnClickListener(this);
    }
    protected Intent sendEmail(String result){
        Log.i("Send email", "");
        String[] TO = {"support@vendor.example"};
        String[] CC = {"support@vendor.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // setType clears the data URI set just above, so the Intent carries the rfc822 type and no
        // mailto data. The recipients come only from the EXTRA_EMAIL and EXTRA_CC extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Aktivasi BLM");
        emailIntent.putExtra(Intent.EXTRA_TEXT, result);

        return emailIntent;
    }
    @Override
    public void onClick(View v) {
        if(validate()) {
            // Each field becomes one "Label : value" line ending in a newline, in the order name,
            // email, phone, challenge code.
            String nama = "Nama Laundry : " + mEtNamaLaundry.getText().toString() + "\n";
            String email = "Email : " + mEtEmail.getText().toString() + "\n";
            String tlp = "No Tlp : " + mEtNotlp.getText().toString() + "\n";
            String challcode = "Challenge Code : " + mEtChallCode.getText().toString() + "\n";
            String output = nama + email + tlp + challcode;
            try {
                // If starting the chooser throws ActivityNotFoundException, a toast is shown
                // instead and the screen stays open.
                startActivityForResult(Intent.createChooser(sendEmail(output),"Kirim Email"),700);
                Log.i("Finished email...", "");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There is no email client installed.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
