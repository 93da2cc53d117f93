/*
 * Writes a version 10 ProfitBandit database with one Shipment row, then signs up a Pro user with
 * MWS details and launches the app, so the Pro main screen opens that database. Each test reads
 * the buy list back through buyListInstance.getBuyListList and checks how the row's pipe-separated
 * quantity field was split. The first field becomes the quantity and the third the location, and a
 * missing fourth field gives weight 0.
 */
package com.syratec.profitbandit.sellonamazon.database;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.syratec.profitbandit.sellonamazon.main.ProfitBandit;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void theProScreenMovesTheOldBuyListIntoTheBuyListFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the database name the app opens, so at launch the app finds this file with its row
        // already in place.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ProfitBandit"), null);
        db.execSQL(DBOpenHelper.createShipmentTable);
        db.execSQL("insert into Shipment (title, extra, profit, sellPrice, asin, salesrank, condition, quantity) "
                + "values ('A book', 'Books', '2.5', '9.99', 'B0001', '120', 'Used', '2|4.5|Shelf A|1.2')");
        // The version number is kept in the file itself, so the app sees version 10 when it opens
        // the file.
        db.setVersion(10);
        // Closing before launch releases the file before the app opens it.
        db.close();

        // A Pro user of the old version starts the new one: the Pro main screen opens the old database.
        PBUser user = signUp("legacy@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        // A merchant id and token for "com" make the user a Pro user with MWS set up, so the
        // launch leads to ProfitBandit and the cast below holds.
        user.setMerchantId("A1SELLER", "com");
        user.setMwsAuthToken("amzn.mws.x", "com");
        launch();
        ProfitBandit pro = (ProfitBandit) next();

        List<BuyListObject> buyList = pro.buyListInstance.getBuyListList(pro);
        assertEquals(1, buyList.size());
        assertEquals("B0001", buyList.get(0).getAsin());
        // 2 is the first field of '2|4.5|Shelf A|1.2', and Shelf A is the third.
        assertEquals(2, buyList.get(0).getQuantity());
        assertEquals("Shelf A", buyList.get(0).getLocation());
    }

    /** A stored quantity without its fourth field, the weight, moves over with weight 0. */
    @Test
    public void anOldBuyListEntryWithoutAWeightMovesWithWeightZero() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ProfitBandit"), null);
        db.execSQL(DBOpenHelper.createShipmentTable);
        db.execSQL("insert into Shipment (title, extra, profit, sellPrice, asin, salesrank, condition, quantity) "
                + "values ('A mug', 'Kitchen', '1.5', '7.99', 'B0002', '900', 'New', '1|3.0|Shelf B')");
        db.setVersion(10);
        db.close();

        PBUser user = signUp("legacy-mug@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        user.setMerchantId("A1SELLER", "com");
        user.setMwsAuthToken("amzn.mws.x", "com");
        launch();
        ProfitBandit pro = (ProfitBandit) next();

        List<BuyListObject> buyList = pro.buyListInstance.getBuyListList(pro);
        assertEquals("Shelf B", buyList.get(0).getLocation());
        // A delta of 0 requires exactly 0.0f.
        assertEquals(0f, buyList.get(0).getWeight(), 0f);
    }
}
