/*
 * Keeps a list of Bp records in a lazily created static BpDH and forwards adding, updating and
 * deleting a Bp to DBGeneralFactory under BP_KEY.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.BpDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Bp;

import java.util.List;

public class BpController {
	private static BpDH bpDH;
	
	private static void initDH() {
		if (bpDH == null) {
			bpDH = new BpDH();
		}
	}

	public static BpDH getDH() {
		// Returns null until getListBp or setListBp has run at least once.
		return bpDH;
	}

	public static List<Bp> getListBp(){
		initDH();
		return getDH().getBpList();
	}
	
	public static void setListBp(List<Bp> bp){
		initDH();
		getDH().setBpList(bp);
	}

    public static synchronized void saveNewBpToDb(Bp bp){
    	DBGeneralFactory.addData(DBConstant.BP_KEY, bp);
    }
    
    public static void updateDataToDb(Bp bp){
    	DBGeneralFactory.updateData(DBConstant.BP_KEY, bp);
    }
    
    public static void deleteDataFromDb(Bp bp){
    	DBGeneralFactory.deleteData(DBConstant.BP_KEY, bp);
    }
}
