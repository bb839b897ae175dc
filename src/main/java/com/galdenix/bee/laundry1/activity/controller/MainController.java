/*
 * Answers isKasirBuka from the last stored Posses record.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.MasterModel;
import com.galdenix.bee.laundry1.db.model.Posses;

import java.util.List;

public class MainController {
	public static boolean isKasirBuka() {
		//Default di client diset buka
		boolean buka = true;
		List<? extends MasterModel> posses = DBGeneralFactory
				.getAllData(DBConstant.POSSES_KEY);
		if (posses.size() == 0) {
			buka = true;
		} else {
			// The result is false only when the last record has a start time and an end time of 0.
			// No records, a zero start time, or both times set all give true.
			if (((Posses) posses.get(posses.size() - 1)).getStarttime() == 0L) {
				((Posses) posses.get(posses.size() - 1))
						.getEndtime();
				buka = true;
			} else if (((Posses) posses.get(posses
					.size() - 1)).getEndtime() == 0L) {
				buka = false;
			}
		}
		return buka;
	}

}
