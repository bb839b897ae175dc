/*
 * Edits the quantity of one Item in a full-screen dialog and reports the result over the default
 * EventBus rather than through a listener. show(Item, int) sets the item and the starting
 * quantity, and the plus and minus buttons step qty. Save posts ItemQtyChangedEvent with the new
 * quantity as a double, and delete posts ItemRemovedEvent; both then close the dialog.
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.event.ItemQtyChangedEvent;
import com.galdenix.bee.laundry1.event.ItemRemovedEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogItemX extends Dialog implements View.OnClickListener {

    Button btnQuantityPlus, btnQuantityMinus;
    Button btnDelete, btnSave;
    EditText etPrice, etQuantity;
    /**
     * Follows the buttons only: typed text is not read back into qty until save. For example,
     * typing 7 over a qty of 2 and then pressing plus shows 3.
     */
    int qty;
    Item item;
    Context context;

    public DialogItemX(Context context) {
        super(context);
        this.context = context;
    }

    public void show(Item item, int qty){
        // The fields are set before super.show() because the first show runs onCreate, whose
        // loadContents reads item and qty.
        this.item = item;
        this.qty = qty;
        super.show();
        // Needed for later shows, where onCreate does not run again. On the first show,
        // loadContents runs twice with the same values.
        loadContents();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item);

        //Sets the dialog to full screen
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        //Keeps the dialog open when touched outside
        setCanceledOnTouchOutside(false);

        initializeViews();
        // Must run after initializeViews because it writes into etQuantity.
        loadContents();
        initializeListener();
    }

    private void initializeViews(){
        btnQuantityPlus = (Button) findViewById(R.id.dialog_item_btnQuantityPlus);
        btnQuantityMinus = (Button) findViewById(R.id.dialog_item_btnQuantityMin);
        btnDelete = (Button) findViewById(R.id.dialog_item_btnDelete);
        btnSave = (Button) findViewById(R.id.dialog_item_btnSave);

        etQuantity = (EditText) findViewById(R.id.dialog_item_etQuantity);
        etPrice = (EditText) findViewById(R.id.dialog_item_etPrice);

    }

    private void loadContents(){
        setTitle(item.getItemdesc());
        etQuantity.setText(String.valueOf(qty));
    }

    private void initializeListener(){
        btnQuantityPlus.setOnClickListener(this);
        btnQuantityMinus.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_item_btnDelete:
                // The event carries the same Item object that was passed to show and is posted
                // before the dialog closes.
                EventBus.getDefault().post(new ItemRemovedEvent(item));
                dismiss();
                break;
            case R.id.dialog_item_btnQuantityMin:
                // A qty of 1 stays 1. Plus has no upper limit.
                if (qty>1){
                    qty--;
                    etQuantity.setText(String.valueOf(qty));
                }
                break;
            case R.id.dialog_item_btnQuantityPlus:
                qty++;
                etQuantity.setText(String.valueOf(qty));
                break;
            case R.id.dialog_item_btnSave:
                // Empty text and a zero such as "0" or "00" are both rejected with the same message.
                if (etQuantity.getText().toString().length()>0){
                    if (Integer.parseInt(etQuantity.getText().toString()) == 0){
                        Toast.makeText(context,"Jumlah item tidak boleh kosong",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // For example, the text "04" parses to 4, so the event carries 4.0 and the
                        // dialog closes.
                        qty = Integer.parseInt(etQuantity.getText().toString());
                        EventBus.getDefault().post(new ItemQtyChangedEvent(item, Double.valueOf(qty)));
                        dismiss();
                    }
                }
                else {
                    Toast.makeText(context,"Jumlah item tidak boleh kosong",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
