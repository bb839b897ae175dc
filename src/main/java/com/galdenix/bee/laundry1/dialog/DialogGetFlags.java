/*
 * Lets the user pick a Flag from the ones allowed to follow the current state. The caller shows
 * the dialog first and then calls setState. loadFlags asks DBSpecificFactory for the allowed flags
 * and builds a matching array of names for the ListView. Tapping a row stores that Flag and calls
 * the listener's positive callback, which can then read getFlag().
 */
package com.galdenix.bee.laundry1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

public class DialogGetFlags extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Kept parallel to flagNames, so row i in the list view is flags.get(i).
     */
    List<Flag> flags = new ArrayList<>();
    ListView lvListFlag;
    String[] flagNames;
    Flag flag;
    DialogBackListener listener = null;
    private int state;

    public DialogGetFlags(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getflags);
        initView();
        setTitle("Pilih Status");
    }

    public void setDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    private void initView(){
        lvListFlag = (ListView) findViewById(R.id.getflags_lvListFlag);
        lvListFlag.setOnItemClickListener(this);
    }

    private void initAdapter(){
        loadFlags();
        lvListFlag.setAdapter(new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1, flagNames));
    }

    /**
     * Also rebuilds the list, so call it only after the dialog has been shown once; onCreate is
     * where lvListFlag is found.
     */
    public void setState(int state) {
        this.state = state;
        initAdapter();
    }

    private void loadFlags(){
        // The clear only matters when no case below matches: flags then stays empty and the dialog
        // shows no rows.
        flags.clear();
        switch (state){
            case Flag.FLAG_DIKERJAKAN:
                // For example, a state of FLAG_DIKERJAKAN offers FLAG_BARU and FLAG_SELESAI, in
                // whatever order getFlagDatas returns them.
                flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_BARU, Flag.FLAG_SELESAI});
                break;
            case Flag.FLAG_SELESAI:
                flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_DIKERJAKAN, Flag.FLAG_DIAMBIL});
                break;
            case Flag.FLAG_BARU:
                flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_DIKERJAKAN});
                break;
        }

        flagNames = new String[flags.size()];
        for (int i = 0; i<flags.size();i++){
            flagNames[i] = flags.get(i).getFlagName();
            Log.i("FLAGNAMES : ", flagNames[i]);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes flags directly because the adapter was built from flagNames in the same
        // order. The dialog does not close itself here; closing is left to the listener.
        setFlag(flags.get(position));
        Log.i("flag dialog : ", String.valueOf(flags.get(position).getIdFlag()));
        if (listener!=null){
            listener.onDialogPositiveClick(getContext(), this);
        }
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }
}
