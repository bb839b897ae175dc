/*
 * Edits the receipt-print options: printing a logo, a header, a footer and the auto-cutter flag.
 * All of them are stored through BPrefMgr under NOTASETTING_* keys. onCreate binds the views, then
 * loadViews restores each option and decodes the logo from its stored file path; a bitmap kept
 * across a configuration change replaces that decoded logo. An image picked through
 * BeeIntentPicker arrives in onActivityResult and goes into the shared logo field, which the OK
 * and delete handlers then use. Options are written only when OK is pressed, but deleting the logo
 * removes its file and stored path at once.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry1.security.AdminCheck;
import com.galdenix.bee.laundry1.util.BeeIntentPicker;
import com.galdenix.bee.laundry1.util.BPrefMgr;
import com.galdenix.bee.laundry1.util.BeeUtilities;

import java.io.File;

public class NotaSetting extends Activity implements View.OnClickListener {
    /**
     * Base name handed to BeeUtilities.saveBitmap on OK; the path that call returns, not this
     * name, is what gets stored under NOTASETTING_LOGOPATH.
     */
    private final String FILENAME = "mobilepos_logo";
    /**
     * Used both to build the picker intent and to start it, and onActivityResult accepts only
     * results carrying this same code.
     */
    private final int REQUEST_CODE_IMAGE = 700;

    CheckBox cbPrintLogo;
    CheckBox cbPrintHeader;
    CheckBox cbPrintFooter;
    CheckBox cbAutoCutter;
    EditText etHeader;
    EditText etFooter;
    Button btnOk;
    ImageButton ibLogo;
    Button btnDeletePhoto;
    CustImgBtnWithText custBtnPhoto;

    /**
     * Bitmap currently shown as the logo, shared by loadViews, onActivityResult and both click
     * branches; null means no logo is chosen, and then OK saves no image.
     */
    Bitmap logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notasetting);

        initializeViews();
        loadViews();

        AdminCheck.checkIsAdmin(this);
    }

    void initializeViews() {

        cbPrintLogo = (CheckBox) findViewById(R.id.notasetting_cbPrintLogo);
        cbPrintFooter = (CheckBox) findViewById(R.id.notasetting_cbPrintFooter);
        cbPrintHeader = (CheckBox) findViewById(R.id.notasetting_cbPrintHeader);
        cbAutoCutter = (CheckBox) findViewById(R.id.notasetting_cbAutoCutter);
        ibLogo = (ImageButton) findViewById(R.id.notasetting_ibLogo);
        etHeader = (EditText) findViewById(R.id.notasetting_etHeader);
        etFooter = (EditText) findViewById(R.id.notasetting_etFooter);
        btnOk = (Button) findViewById(R.id.notasetting_btnOk);
        btnDeletePhoto = (Button) findViewById(R.id.notasetting_btnDeletePhoto);
        custBtnPhoto = (CustImgBtnWithText) findViewById(R.id.notasetting_custBtnPhoto);
        custBtnPhoto.initWithoutText(true, R.drawable.pic, R.drawable.pic_off);

        btnOk.setOnClickListener(this);
        btnDeletePhoto.setOnClickListener(this);
        ibLogo.setOnClickListener(this);
        custBtnPhoto.setOnClickListener(this);

        // These listeners are attached before loadViews runs, so each setChecked there that
        // changes a box also fires its listener and sets the linked controls' enabled state.
        cbPrintLogo.setOnCheckedChangeListener(new LogoToggleListener());
        cbPrintHeader.setOnCheckedChangeListener(new HeaderToggleListener());
        cbPrintFooter.setOnCheckedChangeListener(new FooterToggleListener());
    }

    @SuppressLint("WrongConstant")
    void loadViews() {
        // The logo checkbox and all three logo controls read the same key, so a missing key
        // (default false) leaves the box unchecked and the controls disabled.
        cbPrintLogo.setChecked((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISLOGOON", false));
        ibLogo.setEnabled((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISLOGOON", false));
        custBtnPhoto.setEnabled((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISLOGOON", false));
        btnDeletePhoto.setEnabled((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISLOGOON", false));
        // The header and footer fields follow their own flags the same way, and their text
        // defaults to empty when nothing has been saved.
        cbPrintHeader.setChecked((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISHEADERON", false));
        etHeader.setEnabled((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISHEADERON", false));
        etHeader.setText((String) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_HEADERTEXT", ""));

        cbPrintFooter.setChecked((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISFOOTERON", false));
        etFooter.setEnabled((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISFOOTERON", false));
        etFooter.setText((String) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_FOOTERTEXT", ""));

        cbAutoCutter.setChecked((Boolean) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_ISAUTOCUTTER", false));

        // An empty stored path means no saved logo, so the placeholder button stays visible;
        // decodeFile returns null when the file can't be decoded, which leaves logo null.
        if (!((String) BPrefMgr.getDataFromPreferences(this,
                "NOTASETTING_LOGOPATH", "")).equals("")) {
            logo = BitmapFactory
                    .decodeFile((String) BPrefMgr.getDataFromPreferences(this,
                            "NOTASETTING_LOGOPATH", ""));
            ibLogo.setImageBitmap(logo);
            custBtnPhoto.setVisibility(View.GONE);
            ibLogo.setVisibility(View.VISIBLE);
        }

        // A bitmap returned by onRetainNonConfigurationInstance before a rotation wins over the
        // one read from disk, so a picked but unsaved logo survives. The decoded copy is recycled
        // first to free its memory.
        if (getLastNonConfigurationInstance() != null) {
            ibLogo.setVisibility(View.VISIBLE);
            custBtnPhoto.setVisibility(View.GONE);

            if (logo != null)
                logo.recycle();
            logo = (Bitmap) getLastNonConfigurationInstance();
            ibLogo.setImageBitmap(logo);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.notasetting_btnOk:
            // Settings are written only on OK; leaving the screen any other way discards the
            // edits. A null logo leaves NOTASETTING_LOGOPATH untouched.
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_ISLOGOON", cbPrintLogo.isChecked());
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_ISHEADERON", cbPrintHeader.isChecked());
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_HEADERTEXT", etHeader.getText().toString());
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_ISFOOTERON", cbPrintFooter.isChecked());
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_FOOTERTEXT", etFooter.getText().toString());
            BPrefMgr.saveToPreferences(this,
                    "NOTASETTING_ISAUTOCUTTER", cbAutoCutter.isChecked());
            // Each OK rewrites the logo file from the in-memory bitmap even when it was not
            // changed; with no logo, the old path entry is left as it is.
            if (logo != null) {
                String path = BeeUtilities.saveBitmap(logo, FILENAME, this);
                BPrefMgr.saveToPreferences(this,
                        "NOTASETTING_LOGOPATH", path);
            }
            finish();
            break;
        case R.id.notasetting_custBtnPhoto:
        case R.id.notasetting_ibLogo:
            // The placeholder and the shown logo both open the same picker, so tapping an existing
            // logo replaces it.
            this.startActivityForResult(BeeIntentPicker.openImgPickIntent(this, REQUEST_CODE_IMAGE), REQUEST_CODE_IMAGE);
            break;
        case R.id.notasetting_btnDeletePhoto:
            // Does nothing when no logo is loaded. The view's image is cleared before recycle so
            // it never draws a recycled bitmap.
            if (logo != null) {
                ibLogo.setImageDrawable(null);
                logo.recycle();
                logo = null;
                String logoPath = (String) BPrefMgr.getDataFromPreferences(this,
                        "NOTASETTING_LOGOPATH", "");
                // The file is deleted and the path cleared right away, so the deletion stands even
                // if the screen is later left without pressing OK.
                if (!logoPath.equals("")) {
                    new File(logoPath).delete();
                    BPrefMgr.saveToPreferences(this,
                            "NOTASETTING_LOGOPATH", "");
                }
                ibLogo.setVisibility(View.GONE);
                custBtnPhoto.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Keeps the delete button, logo image and placeholder enabled only while the logo checkbox is
     * checked.
     */
    class LogoToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            btnDeletePhoto.setEnabled(checked);
            ibLogo.setEnabled(checked);
            custBtnPhoto.setEnabled(checked);
        }

    }

    /**
     * Enables the header field with its checkbox; focus is requested on every toggle, whether it
     * is checked or unchecked.
     */
    class HeaderToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            etHeader.setEnabled(checked);
            etHeader.requestFocus();
        }
    }

    /**
     * Same pattern as the header listener, applied to the footer field.
     */
    class FooterToggleListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            etFooter.setEnabled(checked);
            etFooter.requestFocus();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // simpan logo agar tidak hilang saat screen di-rotate
        try {
            // A null drawable or one that is not a BitmapDrawable throws here; the catch then
            // returns null, so nothing is retained and loadViews falls back to the stored file.
            return ((BitmapDrawable) ibLogo.getDrawable()).getBitmap();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing intent leaves the current logo
        // and views untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE && data != null) {
            ibLogo.setVisibility(View.VISIBLE);
            custBtnPhoto.setVisibility(View.GONE);

            logo = BeeIntentPicker.getBmpFromIntent(NotaSetting.this, data);

            ibLogo.setImageBitmap(logo);
        }
    }

}
