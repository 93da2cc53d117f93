package com.syratec.profitbandit.sellonamazon.util.instances;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListHolder;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.FileUtilities;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Contains util functions for managing our buy list
 */
public class BuyListInstance {

    public BuyListPrefsInstance buyListPrefsInstance;
    public Gson gson;

    // useful for holding the position of the Buy List Object we are currently editing
    public int positionOfEditedBuyListObject = -1;

    public BuyListInstance(BuyListPrefsInstance buyListPrefsInstance, Gson gson) {
        this.buyListPrefsInstance = buyListPrefsInstance;
        this.gson = gson;
    }

    /**
     * Retrieves all the users objects currently in his buy list
     * @param context - a Context instance
     * @return a list of BuyListObjectS
     */
    public List<BuyListObject> getBuyListList(Context context) {
        // A null context yields null rather than an empty list, and callers must handle that.
        if (context == null)
            return null;

        // "cleans up" any Old Buy List Objects that were in the App
        List<BuyListObject> oldBuyListObjectList = buyListPrefsInstance.getOldBuyListList();
        // Old entries kept in preferences are merged into the file and then deleted from
        // preferences, so this runs only once per stored batch.
        if (oldBuyListObjectList != null && !oldBuyListObjectList.equals(Collections.EMPTY_LIST)) {
            addAllToBuyListList(context, oldBuyListObjectList);
            buyListPrefsInstance.deleteAllFromBuyList();
        }

        // The holder is read and parsed from the file on every call, with no caching.
        final BuyListHolder buyListHolder = getBuyListHolder(context);

        if (buyListHolder != null) {
            final List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
            return buyListObjectList;
        } else
            return null;
    }

    /**
     * Adds a buy list object to out buy list
     * @param context - the context instance
     * @param buyListObject - object to be added to the buy list
     */
    public void addToBuyList(Context context, BuyListObject buyListObject) {
        if (context == null || buyListObject == null)
            return;

        BuyListHolder buyListHolder = getBuyListHolder(context);
        if (buyListHolder == null)
            buyListHolder = new BuyListHolder();

        List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
        if (buyListObjectList == null)
            buyListObjectList = new ArrayList<>();

        // Unlike addAllToBuyListList, this does not check for duplicates.
        buyListObjectList.add(buyListObject);
        buyListHolder.setBuyListObjectList(buyListObjectList);

        // Every change rewrites the whole holder as JSON into the single file
        // "buy_list_file_name".
        final String dataString = gson.toJson(buyListHolder);
        if (dataString != null)
            FileUtilities.writeToFile(context, "buy_list_file_name", dataString);
    }

    /**
     * Adds a list of Buy List Objects to our current buy list
     * @param context - the context instance
     * @param newBuyListObjectList - a list of BuyListObjectS
     */
    public void addAllToBuyListList(Context context, List<BuyListObject> newBuyListObjectList) {
        // A null or empty list writes nothing.
        if (context == null || newBuyListObjectList == null ||
                newBuyListObjectList.equals(Collections.EMPTY_LIST))
            return;

        BuyListHolder buyListHolder = getBuyListHolder(context);
        if (buyListHolder == null)
            buyListHolder = new BuyListHolder();

        List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
        if (buyListObjectList == null)
            buyListObjectList = new ArrayList<>();

        // contains uses BuyListObject.equals, so an item already stored, or repeated within the
        // new list, is added only once.
        for (BuyListObject buyListObject : newBuyListObjectList)
            if (!buyListObjectList.contains(buyListObject))
                buyListObjectList.add(buyListObject);

        buyListHolder.setBuyListObjectList(buyListObjectList);

        final String dataString = gson.toJson(buyListHolder);
        if (dataString != null)
            FileUtilities.writeToFile(context, "buy_list_file_name", dataString);

    }

    /**
     * Edits our current buy list by replacing the current buy list object with a new one
     * if {@code isIgnorePosition} is true, iterate through our current buy list list and replace
     * each object that is similar insomuch that it has the same asin, condition, sellPrice, price
     * and isUserFba with no regard to the objects respective positions in our buy list
     * @param context - a context instance
     * @param newBuyListObject - the new buy list object
     * @param isIgnorePosition - true if positions should be ignored
     * @param isIdentifySimilarProducts - true if similar products needs to be identified
     */
    public void editBuyList(Context context, BuyListObject newBuyListObject,
                            boolean isIgnorePosition, boolean isIdentifySimilarProducts) {
        if (context == null || newBuyListObject == null)
            return;

        final BuyListHolder buyListHolder = getBuyListHolder(context);
        // Unlike the add methods, an edit with no stored list writes nothing.
        if (buyListHolder == null)
            return;

        List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
        if (buyListObjectList == null)
            return;
        // A match needs the asin and condition equal ignoring case, both prices exactly equal by
        // Float.compare, and the same FBA flag. Every match is replaced by the same new object.
        if (isIgnorePosition) {
            List<BuyListObject> newBuyListObjectList = new ArrayList<>();
            for (final BuyListObject buyListObject : buyListObjectList) {
                // if all the objects variables match up, then replace this BuyListObject with the new one
                if (buyListObject.getAsin().equalsIgnoreCase(newBuyListObject.getAsin()) &&
                        buyListObject.getCondition().equalsIgnoreCase(newBuyListObject.getCondition()) &&
                        Float.compare(buyListObject.getSellPrice(), newBuyListObject.getSellPrice()) == 0 &&
                        Float.compare(buyListObject.getPrice(), newBuyListObject.getPrice()) == 0 &&
                        ((buyListObject.isUserFba() && newBuyListObject.isUserFba()) ||
                            (!buyListObject.isUserFba() && !newBuyListObject.isUserFba()))) {
                    newBuyListObjectList.add(newBuyListObject);
                } else
                    newBuyListObjectList.add(buyListObject);
            }

            buyListHolder.setBuyListObjectList(newBuyListObjectList);
        } else {
            // A position of -1 (the default) or one outside the list leaves the list unchanged,
            // but the file is still rewritten.
            final int editPosition = getPositionOfEditedBuyListObject();

            // if we are currently editing an object, then replace that object with our new object
            if (editPosition > -1 && editPosition < buyListObjectList.size()) {
                buyListObjectList.set(editPosition, newBuyListObject);
                buyListHolder.setBuyListObjectList(buyListObjectList);
            }
        }

        // merges all BuyListObjects that have the same asin, conditionKey, sellPrice, price and isUserFba as the one we just edited
        if (isIdentifySimilarProducts) {
            // The new object is already in the list, so its own quantity is part of the sum. For
            // example, quantity 4 at the edited slot plus an unedited match of 3 gives one entry
            // of 7.
            List<BuyListObject> newBuyListObjectList = buyListHolder.getBuyListObjectList();

            final String newAsin = newBuyListObject.getAsin();
            final String newConditionKey = newBuyListObject.getCondition();
            final float newSellPrice = newBuyListObject.getSellPrice();
            final float newPrice = newBuyListObject.getPrice();
            final boolean newUserFba = newBuyListObject.isUserFba();

            int totalQuantity = 0;
            boolean findPop = false;

            ListIterator<BuyListObject> iterator = newBuyListObjectList.listIterator();
            BuyListObject buyListObject;

            while (iterator.hasNext()) {
                buyListObject = iterator.next();
                final String asin = buyListObject.getAsin();
                final float sellPrice = buyListObject.getSellPrice();
                final float price = buyListObject.getPrice();
                final String conditionKey = buyListObject.getCondition();
                final boolean userFba = buyListObject.isUserFba();

                // if objects containing the same variables are found, we remove them and sum up their quantity
                if (asin.equalsIgnoreCase(newAsin) && Float.compare(sellPrice, newSellPrice) == 0 &&
                        Float.compare(price, newPrice) == 0 && conditionKey.equalsIgnoreCase(newConditionKey) &&
                        ((userFba && newUserFba) || (!userFba && !newUserFba))) {
                    totalQuantity += buyListObject.getQuantity();
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                    findPop = true;
                }
            }

            // With no match the list keeps its order. With a match, the merged entry goes to the
            // end and loses its old position.
            if (findPop) {
                // adds up our full amount of quantity
                newBuyListObject.setQuantity(totalQuantity);

                // adds the newly edited object to the list
                newBuyListObjectList.add(newBuyListObject);
                buyListHolder.setBuyListObjectList(newBuyListObjectList);
            }
        }

        // saves our results
        final String dataString = gson.toJson(buyListHolder);
        if (dataString != null)
            FileUtilities.writeToFile(context, "buy_list_file_name", dataString);
    }

    public void deleteFromBuyList(Context context, BuyListObject buyListObject) {
        if (context == null || buyListObject == null)
            return;

        final BuyListHolder buyListHolder = getBuyListHolder(context);
        if (buyListHolder == null)
            return;

        List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
        // remove uses equals and drops only the first equal entry.
        if (buyListObjectList != null && buyListObjectList.contains(buyListObject))
            buyListObjectList.remove(buyListObject);

        // saves our results
        buyListHolder.setBuyListObjectList(buyListObjectList);
        final String dataString = gson.toJson(buyListHolder);
        if (dataString != null)
            FileUtilities.writeToFile(context, "buy_list_file_name", dataString);
    }

    public void deleteAllFromBuyList(Context context) {
        // Empties the file instead of deleting it.
        if (context != null)
            FileUtilities.writeToFile(context, "buy_list_file_name", "");
    }

    /*** The below methods are used as helpers ***/

    public final BuyListHolder getBuyListHolder(Context context) {
        if (context == null)
            return null;

        final String holderString = FileUtilities.readFromFile(context, "buy_list_file_name");
        // A missing file yields null. The add methods then start a new holder, while edit and
        // delete stop.
        if (holderString == null)
            return null;

        final JsonReader reader = new JsonReader(new StringReader(holderString));
        // Lenient mode accepts slightly malformed JSON that strict parsing would reject.
        reader.setLenient(true);

        final BuyListHolder buyListHolder = gson.fromJson(reader, BuyListHolder.class);

        return buyListHolder;
    }

    public int getPositionOfEditedBuyListObject() {
        // -1 means no buy list object is being edited.
        return positionOfEditedBuyListObject;
    }

    public void setPositionOfEditedBuyListObject(int positionOfEditedBuyListObject) {
        this.positionOfEditedBuyListObject = positionOfEditedBuyListObject;
    }
}
