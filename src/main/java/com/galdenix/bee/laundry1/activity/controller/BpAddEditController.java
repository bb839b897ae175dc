/*
 * Holds the Bp being added or edited in static state shared by all callers, and passes Bp records
 * to DBGeneralFactory under BP_KEY. startController must run before getBp, setBp,
 * loadExsitingData, updateDataToDb or deleteDataFromDb, because those read through getDH, which
 * returns null until then. endController drops the held Bp.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.BpAddEditDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Bp;

public class BpAddEditController {
	
	public static boolean isEdit = false;
	private static BpAddEditDH bpAddEditDH;
	
	public static boolean isEdit() {
		return isEdit;
	}

	public static void setEdit(boolean isEdit) {
		BpAddEditController.isEdit = isEdit;
	}

	private static void initDH() {
		if (bpAddEditDH == null) {
			bpAddEditDH = new BpAddEditDH();
		}
	}

	public static BpAddEditDH getDH() {
		return bpAddEditDH;
	}

	public static void startController() {
		initDH();
    }

    public static void endController() {
        bpAddEditDH = null;
    }
    
    public static void loadExsitingData(Bp bp){
    	setBp(bp);
    }
    
    public static synchronized void saveNewBpToDb(Bp bp){
    	DBGeneralFactory.addData(DBConstant.BP_KEY, bp);
    }
    
    public static void updateDataToDb(Bp bp){
    	// The given Bp's four fields are copied onto the held Bp and the held object is written,
    	// so the update targets the record loaded earlier, not the object passed in.
    	getBp().setBpname(bp.getBpname());
    	getBp().setBpaddr(bp.getBpaddr());
    	getBp().setBpphone(bp.getBpphone());
    	getBp().setBpusrid(bp.getBpusrid());
    	DBGeneralFactory.updateData(DBConstant.BP_KEY, getBp());
    }
    
    public static void deleteDataFromDb(){
    	DBGeneralFactory.deleteData(DBConstant.BP_KEY, getBp());
    }
    
    public static Bp getBp(){
    	return getDH().getBp();
    }
    
    public static void setBp(Bp bp){
    	getDH().setBp(bp);
    }
}
