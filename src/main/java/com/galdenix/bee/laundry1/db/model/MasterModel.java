/*
 * Empty base type that each table class shown here extends.
 */
package com.galdenix.bee.laundry1.db.model;

public class MasterModel {
}
