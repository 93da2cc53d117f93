package com.syratec.profitbandit.sellonamazon.models;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the menu items to the menu dialog through its arguments bundle.
 */
public class PbMenuItemsData implements Serializable {

    private List<PbMenuItem> pbMenuItemsList;

    public List<PbMenuItem> getPbMenuItemsList() {
        return pbMenuItemsList;
    }

    public void setPbMenuItemsList(List<PbMenuItem> pbMenuItemsList) {
        this.pbMenuItemsList = pbMenuItemsList;
    }
}
