/*
 * Stores new customers and refuses duplicates by user id.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.LaundryBpDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.db.model.Bp;

public class LaundryBpController {
	private static LaundryBpDH laundryBpDH;
	
	private static void initDH() {
		if (laundryBpDH == null) {
			laundryBpDH = new LaundryBpDH();
		}
	}

	public static LaundryBpDH getDH() {
		initDH();
		return laundryBpDH;
	}

	public static boolean saveNewBpToDB(Bp bp) {
		// If a customer with this user id is already stored, it returns false and writes nothing;
		// otherwise the record is added and true is returned.
		Bp existing = (Bp) DBSpecificFactory.getDataByUsrId(bp.getBpusrid());
		if (existing != null) {
			return false;
		}
		DBGeneralFactory.addData(DBConstant.BP_KEY, bp);
		return true;
	}
	
}
