package com.galdenix.bee.laundry1.activity.model;

/**
 * State holder of the reset screen. ResetTransaksiController creates it but reads nothing from it
 * yet, so it carries no fields.
 */
public class ResetTransaksiDH {
}
