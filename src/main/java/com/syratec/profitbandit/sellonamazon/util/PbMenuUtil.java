/*
 * Builds a PbMenuItem from resource ids: the id is read as an integer resource, the title as a
 * string resource, and the drawable passes through unchanged; a null context yields null.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;

import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;

public class PbMenuUtil {

    public static PbMenuItem generateMenuItem(Context context, int menuItemIdInteger, int drawable, int titleResource) {
        if(context == null) {
            return null;
        }
        int menuItemId = context.getResources().getInteger(menuItemIdInteger);
        return new PbMenuItem(menuItemId, drawable, context.getString(titleResource));
    }
}
