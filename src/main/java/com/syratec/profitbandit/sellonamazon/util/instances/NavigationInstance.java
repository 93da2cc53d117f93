/*
 * Holds one shared flag, isBackPressedFromProductList, that screens can set and read; it starts
 * false and changes only when set.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class NavigationInstance {
    
    public boolean isBackPressedFromProductList;

    public boolean isBackPressedFromProductList() {
        return isBackPressedFromProductList;
    }

    public void setBackPressedFromProductList(boolean backPressedFromProductList) {
        isBackPressedFromProductList = backPressedFromProductList;
    }
}
