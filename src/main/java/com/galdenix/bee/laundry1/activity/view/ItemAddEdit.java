/*
 * Drives the screen that creates, renames, pictures or deletes one item, keeping its working state
 * in the static ItemAddEditController rather than in the activity. The caller sets edit mode, and
 * for an edit loads the item into the controller, before launching this screen.
 * initializeComponents then reads isEdit, getItem and getPict to fill the name field, show the
 * delete button and show any picture. A gallery pick stores the bitmap in the controller and shows
 * it, and delImg recycles that bitmap and clears the item's picture path. Saving or deleting
 * finishes with RESULT_OK so the caller can reload, and onDestroy ends the controller only when
 * the screen is finishing.
 */
package com.galdenix.bee.laundry1.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.activity.controller.ItemAddEditController;
import com.galdenix.bee.laundry1.custom.view.BeeEditText;
import com.galdenix.bee.laundry1.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry1.db.dao.SaledDAO;
import com.galdenix.bee.laundry1.util.BeeFileHandler;
import com.galdenix.bee.laundry1.util.BeeIntentPicker;
import com.galdenix.bee.laundry1.util.BeeTextWatcherEmptyCheck;

public class ItemAddEdit extends BeeActivity implements View.OnClickListener {
    /**
     * Holds 1, the same value as REQCODE_GETIMG, so a result from the gallery pick started in
     * onClick lands in the REQCODE_GETIMG case of onActivityResult.
     */
    private static int IMG_RESULT = 1;
    public static final String KEY_ITGRPID = "KEY_ITGRPID";
    public static final String KEY_ITGRPNAME = "KEY_ITGRPNAME";
    public static final int REQCODE_ITGRP = 0;
    public static final int REQCODE_GETIMG = 1;

    BeeEditText etNama;
    CustImgBtnWithText btnGetImg;
    ImageButton ibPhoto;
    Button btnDelete;
    Button btnSave;
    Button btnDeleteImg;

    Intent mIntent;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_itemaddedit);
        // getExtras returns null when the launching intent carries no extras, which is how
        // ItemMenu launches this screen.
        bundle = getIntent().getExtras();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initializeComponents() {
        ItemAddEditController.startController();
        etNama = (BeeEditText) findViewById(R.id.itemaddedit_etNama);
        btnDeleteImg = (Button) findViewById(R.id.itemaddedit_btnDeleteImg);
        btnDelete = (Button) findViewById(R.id.itemaddedit_btnDelete);
        btnSave = (Button) findViewById(R.id.itemaddedit_btnSave);
        btnGetImg = (CustImgBtnWithText) findViewById(R.id.itemaddedit_btnGetImg);
        btnGetImg.initWithoutText(true, R.drawable.pic,
                R.drawable.pic_off);
        ibPhoto = (ImageButton) findViewById(R.id.itemaddedit_ibGetImg);

        etNama.addTextChangedListener(new BeeTextWatcherEmptyCheck(etNama));

        // In edit mode the form is prefilled from the item the caller loaded, and the delete
        // button is made visible; otherwise it keeps the visibility the layout gives it.
        if (ItemAddEditController.isEdit()) {
            etNama.setText(ItemAddEditController.getItem().getItemdesc());
            btnDelete.setVisibility(View.VISIBLE);

            // With no picture the pick button stays showing; with one, updateImg swaps it for the
            // photo.
            if (ItemAddEditController.getPict() != null) {
                updateImg(ItemAddEditController.getPict());
            }
        }

        // items already used in a sale cannot be deleted
        if (SaledDAO.getInstance().isItemExist(ItemAddEditController.getItem())){
            // Runs after the edit branch, so it overrides the VISIBLE set there for any item that
            // sales records still refer to.
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void initializeListeners() {
        btnDeleteImg.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnGetImg.setOnClickListener(this);
        ibPhoto.setOnClickListener(this);
    }

    @Override
    public void initializeAdapters() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemaddedit_btnDeleteImg:
                delImg();
                break;
            case R.id.itemaddedit_btnDelete:
                // Removes the controller's item, and RESULT_OK makes ItemMenu reload its grid once
                // this screen closes.
                ItemAddEditController.deleteDataFromDb(ItemAddEditController.getItem());
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.itemaddedit_btnSave:
                // On an empty name isNoEmptyField marks the field and shows a toast, and the
                // screen stays open with nothing written.
                if (isNoEmptyField()) {
                    // The mode decides between updating the loaded item and inserting a new one,
                    // both using the same name text.
                    if (ItemAddEditController.isEdit()) {
                        ItemAddEditController.updateDataToDb(etNama.getTextAsString());
                    } else {
                        ItemAddEditController.saveNewDataToDb(etNama.getTextAsString());
                    }

                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.itemaddedit_btnGetImg:
                // ACTION_PICK on the external images content URI opens a gallery chooser, and the
                // choice comes back in onActivityResult.
                mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(mIntent, IMG_RESULT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a result other than RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQCODE_GETIMG:
                    if (resultCode == RESULT_OK && requestCode == IMG_RESULT) {
                        // A null intent means no image came back, so the picture state stays as it
                        // was.
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            // The bitmap kept in the controller is the one delImg later recycles.
                            ItemAddEditController.setPict(BeeIntentPicker.getBmpFromIntent(this, data));
                            updateImg(BeeIntentPicker.getBmpFromIntent(this, data));
                        }
                    }
                    break;
            }
        }
    }

    private static void getContentImages(Uri selectedImage, String[] filePathColumn, Context context) {
        Cursor cursor = context.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

        cursor.close();
    }

    @SuppressLint("WrongConstant")
    private boolean isNoEmptyField() {
        // ok starts true and turns false only when the name text has length zero; in that case the
        // field also gets the error background and a short toast is shown.
        boolean ok = true;
        if (etNama.getTextAsString().length() == 0) {
            etNama.setBackgroundResource(R.drawable.edittext_error);
            Toast.makeText(ItemAddEdit.this, "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
            ok = false;
        }
        return ok;
    }

    @SuppressLint("WrongConstant")
    private void delImg() {
        // The bitmap is recycled first, freeing its pixel memory, before its file and path are
        // cleared.
        if (ItemAddEditController.getPict() != null) {
            ItemAddEditController.getPict().recycle();
        }
        // File errors are caught and printed, so the picture views below are still switched back
        // even if deletion fails.
        try {

            if (BeeFileHandler.isFileExist(ItemAddEditController.getItem().getPictpath())) {
                BeeFileHandler.deleteFile(ItemAddEditController.getItem().getPictpath());
            }
            // The path is cleared only on the controller's item object; nothing here writes that
            // change to the database.
            ItemAddEditController.getItem().setPictpath("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        ibPhoto.setVisibility(View.GONE);
        btnGetImg.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void updateImg(Bitmap bitmap) {
        // This is the reverse of the switch at the end of delImg: the pick button is hidden and
        // the bitmap is shown on the photo button.
        btnGetImg.setVisibility(View.GONE);
        ibPhoto.setVisibility(View.VISIBLE);
        ibPhoto.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change such as
        // rotation, so the controller's item and picture survive that re-creation.
        if (isFinishing()) {
            ItemAddEditController.endController();
        }
    }
}
