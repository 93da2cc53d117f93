package com.syratec.profitbandit.sellonamazon.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import com.parse.Parse;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.Prefs;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.BuyListPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBAdapterTest {

    @Test
    public void upgradeMovesTheOldBuyListIntoTheBuyListFile() {
        Context context = RuntimeEnvironment.getApplication();
        App.Companion.setPrefs(new Prefs(context));
        // The rows take the signed-in user's country, which needs Parse (no user here).
        Parse.initialize(new Parse.Configuration.Builder(context).applicationId("test").server("http://localhost/parse/").build());

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ProfitBandit"), null);
        db.execSQL(DBOpenHelper.createShipmentTable);
        db.execSQL("insert into Shipment (title, extra, profit, sellPrice, asin, salesrank, condition, quantity) "
                + "values ('A book', 'Books', '2.5', '9.99', 'B0001', '120', 'Used', '2|4.5|Shelf A|1.2')");
        db.setVersion(10);
        db.close();

        Gson gson = new Gson();
        BuyListInstance buyListInstance = new BuyListInstance(new BuyListPrefsInstance(gson), gson);
        new DBAdapter(context, new HistoryInstance(new HistoryPrefsInstance(gson), gson), buyListInstance).open();

        List<BuyListObject> buyList = buyListInstance.getBuyListList(context);
        assertEquals(1, buyList.size());
        assertEquals("B0001", buyList.get(0).getAsin());
        assertEquals(2, buyList.get(0).getQuantity());
        assertEquals("Shelf A", buyList.get(0).getLocation());
    }
}
