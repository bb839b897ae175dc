/*
 * Builds a dialog with one pre-filled EditText and forwards its buttons and back-press
 * cancellation to an AlertDialogBackListener, passing the activity and this builder so the
 * listener can read getEtInput. One constructor gives OK and Cancel. The other adds a neutral
 * button whose label the caller chooses. show() creates the AlertDialog on the first call and
 * caches it.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry1.dialog.listener.AlertDialogBackListener;

public class AlertDialogWithEditText extends AlertDialog.Builder{
    private AlertDialog alertDialog = null;
    private LinearLayout llContainer;
    private EditText etInput;
    AlertDialogBackListener mListener;
    private Activity mActivity;
    
    /**
     * Three-argument variant: title, message and initial text, plus the listener, with only OK and
     * Cancel buttons.
     */
    public AlertDialogWithEditText(Activity activity, String title,
            String message, String hint, 
            final AlertDialogBackListener listener){
        super(activity);
        this.mActivity = activity;
        this.mListener = listener;
        
        setTitle(title);
        setMessage(message);
        llContainer = new LinearLayout(activity);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        etInput = new EditText(activity);
        // The hint argument becomes the field's editable text, not an Android hint. With "5", the
        // field opens holding 5, and if the user does not edit it, getEtInput returns 5.
        etInput.setText(hint);
        llContainer.addView(etInput);
        setView(llContainer);
        
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogPositiveClick(mActivity, AlertDialogWithEditText.this);
            }
        });

        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNegativeClick(mActivity, AlertDialogWithEditText.this);
            }
        });

        // Back press or an outside touch ends here and calls onDialogCancel, which is separate
        // from the Cancel button's negative callback.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mListener.onDialogCancel(mActivity, AlertDialogWithEditText.this);
            }
        });
        
    }

    /**
     * Same setup as the first constructor, with an extra neutral button labelled by
     * neutralBtnDesc. Note the parameter order: the neutral label comes before the initial text.
     */
    public AlertDialogWithEditText(Activity activity, String title,
            String message, String neutralBtnDesc, String hint, 
            final AlertDialogBackListener listener){
        super(activity);
        this.mActivity = activity;
        this.mListener = listener;
        
        setTitle(title);
        setMessage(message);
        llContainer = new LinearLayout(activity);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        etInput = new EditText(activity);
        etInput.setText(hint);
        llContainer.addView(etInput);
        setView(llContainer);
        
        setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogPositiveClick(mActivity, AlertDialogWithEditText.this);
            }
        });

        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNegativeClick(mActivity, AlertDialogWithEditText.this);
            }
        });

        // Routes the third button to onDialogNeutralClick. Only this constructor sets it, so the
        // first constructor never triggers that callback.
        setNeutralButton(neutralBtnDesc, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDialogNeutralClick(mActivity, AlertDialogWithEditText.this);
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mListener.onDialogCancel(mActivity, AlertDialogWithEditText.this);
            }
        });
        
    }

    public EditText getEtInput() {
        return etInput;
    }

    /**
     * Swaps only the reference that getEtInput returns; the view shown in the layout stays the
     * original EditText.
     */
    public void setEtInput(EditText etInput) {
        this.etInput = etInput;
    }

    /**
     * Builds and shows the dialog on the first call; later calls hand back the same AlertDialog
     * without calling show again.
     */
    public AlertDialog show(){
        if(alertDialog == null){
            alertDialog = super.show();
        }
        return alertDialog;
    }
    
    /**
     * Exposes this object as a plain AlertDialog.Builder so callers can set more options before
     * the first show.
     */
    public AlertDialog.Builder getBuilder(){
        return this;
    }
}
