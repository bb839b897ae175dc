/*
 * Keeps one shared SvcDH that holds the list of services in memory, and writes each service with
 * its price record to the database. initDH creates the holder lazily, so getDH returns null until
 * getListSvc or setListSvc has run once. Each database method handles the service's Prc before the
 * Svc itself, whether adding, updating or deleting.
 */
package com.galdenix.bee.laundry1.activity.controller;

import com.galdenix.bee.laundry1.activity.model.SvcDH;
import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.List;

public class SvcController {
	private static SvcDH svcDH;
	private static void initDH(){
		if (svcDH==null) {
			svcDH = new SvcDH();
		}
	}
	
	public static SvcDH getDH() {
		return svcDH;
	}
	
	public static List<Svc> getListSvc() {
		initDH();
		return getDH().getSvcs();
	}
	
	public static void setListSvc(List<Svc> svcs) {
		initDH();
		getDH().setSvcs(svcs);
	}
	
	/**
	 * Simpan sebagai service baru ke db
	 * @param svc
	 */
	public static synchronized void saveNewSvcToDb(Svc svc) {
		// Only this method is synchronized; concurrent calls to update or delete are not
		// serialized.
		DBGeneralFactory.addData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.addData(DBConstant.SVC_KEY, svc);
	}
	
	/** update service di database
	 * @param svc
	 */
	public static void updateDataToDb(Svc svc) {		
		DBGeneralFactory.updateData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.updateData(DBConstant.SVC_KEY, svc);
	}
	
	/**
	 * Hapus service dari database
	 * @param svc
	 */
	public static void deleteDataFromDb(Svc svc) {		
		DBGeneralFactory.deleteData(DBConstant.PRC_KEY, svc.getPrc());
		DBGeneralFactory.deleteData(DBConstant.SVC_KEY, svc);
	}
}
