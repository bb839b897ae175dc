/*
 * Lets the user change the admin password held by AdminCheck. Saving happens inside the two checks
 * the save button calls. The old password must pass AdminCheck.isAdmin, and then the new and
 * confirm fields must match. The match check itself stores the new password before it returns
 * true. A failed check shows a toast and keeps the screen open, and the checkbox switches all
 * three fields between masked and plain text.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.security.AdminCheck;

public class ChangePswd extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    EditText etPswdLama, etPswdBaru, etPswdBaruConfirm;
    Button btnSave;
    CheckBox cbShowPswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepswd);
        initializeViews();
        AdminCheck.checkIsAdmin(this);
    }

    private void initializeViews(){
        etPswdLama = (EditText) findViewById(R.id.changepswd_etPswdLama);
        etPswdBaru = (EditText) findViewById(R.id.changepswd_etPswdBaru);
        etPswdBaruConfirm = (EditText) findViewById(R.id.changepswd_etPswdBaruConfirm);
        btnSave = (Button) findViewById(R.id.changepswd_btnSave);
        cbShowPswd = (CheckBox) findViewById(R.id.changepswd_cbShowText);
        btnSave.setOnClickListener(this);
        cbShowPswd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changepswd_btnSave:{

                // The nested ifs set the order: if the old password is wrong, the new ones are not
                // compared and nothing is saved.
                if(isPswdLamaCorrect() == true){
                    if(isPwsdBaruSame() == true){
                        Toast.makeText(this, "Password Tersimpan", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.changepswd_cbShowText:{
                // Both the id and the object must match cbShowPswd before the fields change.
                if(cbShowPswd == buttonView){
                    if(buttonView.isChecked()){
                        showEditTextPassword();
                    }else{
                        hideEditTextPassword();
                    }
                }
            }break;
        }
    }

    private boolean isPswdLamaCorrect(){
        String pswdLama = etPswdLama.getText().toString();
        // The text is passed to AdminCheck.isAdmin as typed, with no trimming.
        if(AdminCheck.isAdmin(this,pswdLama) == true){
            return true;
        }else{
            Toast.makeText(this, "Password Lama Salah", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean isPwsdBaruSame(){
        String pswdBaru = etPswdBaru.getText().toString();
        String pswdBaruConfirm = etPswdBaruConfirm.getText().toString();
        if( pswdBaru.equals(pswdBaruConfirm) == true){
            // The password is stored here, so the toast in onClick follows a save already done;
            // two empty fields count as equal and save an empty password.
            AdminCheck.saveAdminPswd(this,pswdBaru);
            return true;
        }else{
            Toast.makeText(this, "Password Baru Tidak Sesuai", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void hideEditTextPassword(){
        // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the text; showEditTextPassword
        // drops the variation flag so the text shows plainly.
        etPswdBaru.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswdLama.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswdBaruConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void showEditTextPassword(){
        etPswdBaru.setInputType(InputType.TYPE_CLASS_TEXT );
        etPswdLama.setInputType(InputType.TYPE_CLASS_TEXT );
        etPswdBaruConfirm.setInputType(InputType.TYPE_CLASS_TEXT );
    }
}
