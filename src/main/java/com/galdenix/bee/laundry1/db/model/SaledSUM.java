package com.galdenix.bee.laundry1.db.model;

/**
 * Plain holder for one row of the per-item sales summary (not a table): the item, its unit, the
 * summed quantity and subtotal, and the average unit price.
 */
public class SaledSUM {

    private int itemId;
    private String unit;
    private double qty;
    private double priceTotal;
    private double priceItem;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public double getPriceItem() {
        return priceItem;
    }

    public void setPriceItem(double priceItem) {
        this.priceItem = priceItem;
    }
}
