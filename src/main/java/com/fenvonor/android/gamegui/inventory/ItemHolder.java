/*
 * Plain holder for one inventory entry. The constructor sets a fixed ID, name, description, icon
 * drawable and icon resource ID, and the mutable amount starts at 0 until setAmount changes it.
 * Fields are package-private, so classes in this package can read them directly.
 */
package com.fenvonor.android.gamegui.inventory;

import android.graphics.drawable.Drawable;

public class ItemHolder {

    int amount;

    int itemID;

    String itemName;
    String itemDescription;
    int iconID;
    Drawable icon;
    public ItemHolder(int ID, String name, String description, Drawable icon, int iconID){
        this.itemID = ID;
        this.itemName = name;
        this.itemDescription = description;
        this.iconID = iconID;
        this.icon = icon;
    }

    public void setAmount(int amount){
        this.amount = amount;
    }

    public String getName(){
        return this.itemName;
    }

    public String getDescription(){
        return this.itemDescription;
    }

    public Drawable getIcon(){
        return this.icon;
    }

    public int getIconID(){
        return this.iconID;
    }

    public int getItemID(){
        return this.itemID;
    }

    public int getAmount() {
        return amount;
    }
}
