/*
 * Builds a dialog that asks for a password in a masked EditText, with a checkbox that switches the
 * field between masked and plain text. OK and Cancel are forwarded to an AlertDialogBackListener
 * together with the activity and this builder, and the listener reads the typed value through
 * getEtInput. show() creates the AlertDialog once and then returns the cached instance.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.dialog.listener.AlertDialogBackListener;

public class AlertDialogPassword extends AlertDialog.Builder{
    private AlertDialog alertDialog = null;
    private LinearLayout llContainer;
    private CheckBox cbShowInput;
    private EditText etInput;
    AlertDialogBackListener mListener;
    private Activity mActivity;
    
    public AlertDialogPassword(Activity activity,
            String title, String message, 
            final AlertDialogBackListener listener){
        super(activity);
        this.mActivity = activity;
        this.mListener = listener;
        
        setTitle(title);
        setMessage(message);
        llContainer = new LinearLayout(activity);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        
        cbShowInput = new CheckBox(activity);
        cbShowInput.setText("Show Password");
        etInput = new EditText(activity);
        // A text class plus the password variation, so the typed characters are masked from the
        // start.
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The hint text comes from a string resource and is shown only while the field is empty;
        // it is not a value the field returns.
        etInput.setHint(R.string.defpass);
        
        llContainer.addView(cbShowInput);
        llContainer.addView(etInput);
        
        // Checked sets a plain text input type, which reveals the characters; unchecked restores
        // the password variation. The listener reads the etInput field each time, so after
        // setEtInput it acts on the replacement view.
        cbShowInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(isChecked){
                  etInput.setInputType(InputType.TYPE_CLASS_TEXT); 
               }else{
                   etInput.setInputType(InputType.TYPE_CLASS_TEXT 
                           | InputType.TYPE_TEXT_VARIATION_PASSWORD);
               }
            }
        });
        setView(llContainer);
        
        // Unlike the other dialogs here, no cancel listener is set, so dismissing with back or an
        // outside touch sends nothing to the listener.
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogPositiveClick(mActivity, AlertDialogPassword.this);
            }
        });

        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNegativeClick(mActivity, AlertDialogPassword.this);
            }
        });
        
    }

    public EditText getEtInput() {
        return etInput;
    }

    /**
     * Replaces only the field reference. The EditText already placed in llContainer stays on
     * screen, while getEtInput and the show-password toggle now use the new one.
     */
    public void setEtInput(EditText etInput) {
        this.etInput = etInput;
    }

    /**
     * The first call creates and shows the dialog; later calls return the same instance without
     * showing it again.
     */
    public AlertDialog show(){
        if(alertDialog == null){
            alertDialog = super.show();
        }
        return alertDialog;
    }
    
    /**
     * Returns this object typed as a plain builder, so callers can add further options before the
     * first show.
     */
    public AlertDialog.Builder getBuilder(){
        return this;
    }
}
