package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;
import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeUs;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.amazonUs.FulfillmentTierUs;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsReferralPercentageAmount;
import com.visionsmarts.pic2shop.client.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton holding the US referral fee table plus the referral-fee, fulfillment-tier and
 * outbound-weight calculations. Each table value is a PbReferralFeeUs built from a percentage
 * (0.15F is 15%) and a second value that getReferralAmountFee returns. In the entries below that
 * second value is -1, 1, 0.30 or 0.03.
 */
@Singleton
public class PbAmazonUsInstance {

    /**
     * Category name to fee. The exact get() calls below are case-sensitive. The scans lowercase
     * each key and walk entrySet() or keySet() in HashMap order, not insertion order. When a scan
     * lets several keys match, which one wins follows that order. The map is public and mutable,
     * so any entry added later takes part in every scan.
     */
    public Map<String, PbReferralFeeUs> referralPercentageAmountFeesMap;

    /**
     * Fills the table. Some lookups are exact gets and others are lowercased substring scans, so
     * spelling variants ("&", "And", "and", singular and plural) each need their own entry.
     */
    @Inject
    public PbAmazonUsInstance(){

        if(referralPercentageAmountFeesMap == null){

            referralPercentageAmountFeesMap = new HashMap<>();

            // Tiered keys have the form "<display name> <N" or "<display name> >N", built from
            // SpecialCategoryType.toString(). The matching loop splits the key on '<' or '>' and
            // parses the rest as the price threshold. For example, "Baby <10" gives 10. The key
            // must therefore end with the number. The branch code also fetches these keys by the
            // same String.format, so each key must stay in step with those lookups.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.BABY.toString(),"<10"), new PbReferralFeeUs(0.08F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.BABY.toString(),">10"), new PbReferralFeeUs(0.15F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.BEAUTY.toString(),"<10"), new PbReferralFeeUs(0.08F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.BEAUTY.toString(),">10"), new PbReferralFeeUs(0.15F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(),"<10"), new PbReferralFeeUs(0.08F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(),">10"), new PbReferralFeeUs(0.15F,0.30F));

            // Furniture, jewelry, appliances and electronics drop to a lower percentage above
            // their threshold. Most other tiered pairs rise or stay level.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.FURNITURE.toString(),"<200"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.FURNITURE.toString(),">200"), new PbReferralFeeUs(0.10F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.JEWELRY.toString(),"<250"), new PbReferralFeeUs(0.20F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.JEWELRY.toString(),">250"), new PbReferralFeeUs(0.05F,0.30F));

            // Gourmet grocery carries -1 as its amount. Plain grocery carries 0.30F.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.GROCERY_GOURMET.toString(),"<15"), new PbReferralFeeUs(0.08F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.GROCERY_GOURMET.toString(),">15"), new PbReferralFeeUs(0.15F,-1));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.GROCERY.toString(),"<15"), new PbReferralFeeUs(0.08F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.GROCERY.toString(),">15"), new PbReferralFeeUs(0.15F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.MAJOR_APPLIANCES.toString(),"<300"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.MAJOR_APPLIANCES.toString(),">300"), new PbReferralFeeUs(0.08F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(),"<100"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(),">100"), new PbReferralFeeUs(0.08F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ELECTRONICS.toString(),"<100"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ELECTRONICS.toString(),">100"), new PbReferralFeeUs(0.08F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.POWER_SUPPLY.toString(),"<100"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.POWER_SUPPLY.toString(),">100"), new PbReferralFeeUs(0.08F,0.30F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString(),"<100"), new PbReferralFeeUs(0.15F,0.30F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString(),">100"), new PbReferralFeeUs(0.08F,0.30F));

            // Collectibles have three keys. Both "<100" and ">100" parse to a threshold of 100,
            // and ">1000" parses to 1000. The branch for these keys uses the threshold to pick a
            // price band.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(),"<100"), new PbReferralFeeUs(0.20F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(),">100"), new PbReferralFeeUs(0.10F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString(),">1000"), new PbReferralFeeUs(0.06F,-1));

            // Coin keys follow the same three-key pattern, with thresholds 250 and 1000.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.COLLECTIBLE_COINS.toString(),"<250"), new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.COLLECTIBLE_COINS.toString(),">250"), new PbReferralFeeUs(0.10F,1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.COLLECTIBLE_COINS.toString(),">1000"), new PbReferralFeeUs(0.06F,1));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SPORTS_COLLECTIBLES.toString(),"<100"), new PbReferralFeeUs(0.20F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SPORTS_COLLECTIBLES.toString(),">100"), new PbReferralFeeUs(0.10F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SPORTS_COLLECTIBLES.toString(),">1000"), new PbReferralFeeUs(0.06F,-1));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WIRELESS_ACCESSORY.toString(),"<100"), new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WIRELESS_ACCESSORY.toString(),">100"), new PbReferralFeeUs(0.08F,-1));

            // Watch, shoe, handbag and eyewear entries carry 0.03F as their amount. The branch
            // code sets their minimum to 0.30F separately.
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WATCHES.toString(),"<1500"), new PbReferralFeeUs(0.16F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WATCHES.toString(),">1500"), new PbReferralFeeUs(0.03F,0.03F));

            // Both "Watches" and "Watch" are listed because the branch that handles "watches" has
            // to be tested before the one for "watch".
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WATCH.toString(),"<1500"), new PbReferralFeeUs(0.16F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.WATCH.toString(),">1500"), new PbReferralFeeUs(0.03F,0.03F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SHOES.toString(),"<75"), new PbReferralFeeUs(0.15F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SHOES.toString(),">75"), new PbReferralFeeUs(0.18F,0.03F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.HANDBAGS.toString(),"<75"), new PbReferralFeeUs(0.15F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.HANDBAGS.toString(),">75"), new PbReferralFeeUs(0.18F,0.03F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SUNGLASSES.toString(),"<75"), new PbReferralFeeUs(0.15F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.SUNGLASSES.toString(),">75"), new PbReferralFeeUs(0.18F,0.03F));

            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.EYEWEAR.toString(),"<75"), new PbReferralFeeUs(0.15F,0.03F));
            referralPercentageAmountFeesMap.put(String.format("%s %s",SpecialCategoryType.EYEWEAR.toString(),">75"), new PbReferralFeeUs(0.18F,0.03F));

            // Flat keys below have no threshold. The parse in the matching loop leaves their
            // constraint at -1, so none of the tier branches returns for them.
            referralPercentageAmountFeesMap.put("Amazon Device Accessories", new PbReferralFeeUs(0.45F,1));
            referralPercentageAmountFeesMap.put("Amazon Kindle", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Apparel", new PbReferralFeeUs(0.17F,1));
            referralPercentageAmountFeesMap.put("Books", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Book", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Camera and Photo", new PbReferralFeeUs(0.08F,1));
            referralPercentageAmountFeesMap.put("Camera And Photo", new PbReferralFeeUs(0.08F,1));
            referralPercentageAmountFeesMap.put("Cell Phone Devices", new PbReferralFeeUs(0.08F,1));
            referralPercentageAmountFeesMap.put("Consumer Electronics", new PbReferralFeeUs(0.08F,1));
            referralPercentageAmountFeesMap.put("DVD", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Home & Garden", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Home And Garden", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Home and Garden", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Decor", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Pet Supplies", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Kitchen", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Music", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Musical Instruments", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Office Products", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Office Product", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Outdoors", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Outdoor Living", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Lawn & Patio", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Outdoor Recreation", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Outdoor Recreation Product", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Sports and Outdoors", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Sports And Outdoors", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Sporting Goods", new PbReferralFeeUs(0.15F,1));

            referralPercentageAmountFeesMap.put("Personal Computers", new PbReferralFeeUs(0.06F,1));
            referralPercentageAmountFeesMap.put("Personal Computer", new PbReferralFeeUs(0.06F,1));
            referralPercentageAmountFeesMap.put("Software & Computer/Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software And Computer/Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software and Computer/Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software & Computer", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software And Computer", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software and Computer", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Computer", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Software Game", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video Game", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Abis Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Abis Video Game", new PbReferralFeeUs(0.15F,-1));

            referralPercentageAmountFeesMap.put("Sports", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Tools & Home Improvement", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Tools And Home Improvement", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Tools and Home Improvement", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Tools", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Home Improvement", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Home", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Art and Craft Supply", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Toys & Games", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Toys And Games", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Toys and Games", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Unlocked Cell Phones", new PbReferralFeeUs(0.08F,1));

            // "Video & DVD" and the plain "Video" and "DVD" keys all carry the same 15% and -1.
            referralPercentageAmountFeesMap.put("Video & DVD", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video And DVD", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video and DVD", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video", new PbReferralFeeUs(0.15F,-1));
            // A second put for an existing key replaces the first. "DVD" is also put above, so
            // this later value is the one that stays in the table.
            referralPercentageAmountFeesMap.put("DVD", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Video Game Consoles", new PbReferralFeeUs(0.08F,-1));
            referralPercentageAmountFeesMap.put("Console Video Games", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Console Video Game", new PbReferralFeeUs(0.15F,-1));

            referralPercentageAmountFeesMap.put("Gaming Mice", new PbReferralFeeUs(0.08F,-1));
            referralPercentageAmountFeesMap.put("Keyboards", new PbReferralFeeUs(0.08F,-1));
            referralPercentageAmountFeesMap.put("Keyboard", new PbReferralFeeUs(0.08F,-1));
            referralPercentageAmountFeesMap.put("Computer Input Device", new PbReferralFeeUs(0.08F,1));

            referralPercentageAmountFeesMap.put("PC Accessory", new PbReferralFeeUs(0.08F,1));
            referralPercentageAmountFeesMap.put("Game Consoles", new PbReferralFeeUs(0.08F,-1));

            referralPercentageAmountFeesMap.put("Everything Else", new PbReferralFeeUs(0.15F,-1));

            referralPercentageAmountFeesMap.put("3D Printable Designs", new PbReferralFeeUs(0.50F,-1));
            referralPercentageAmountFeesMap.put("3D Printed Products", new PbReferralFeeUs(0.12F,-1));
            referralPercentageAmountFeesMap.put("Automotive & Powersports", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Automotive And Powersports", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Automotive and Powersports", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Automotive", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Automotive Parts and Accessories", new PbReferralFeeUs(0.12F,1));

            // "Tyres"/"Tires" and "Wheels"/"Wheel" serve the override for automotive-part products
            // whose type is tires or wheels.
            referralPercentageAmountFeesMap.put("Tyres", new PbReferralFeeUs(0.10F,1));
            referralPercentageAmountFeesMap.put("Tyre", new PbReferralFeeUs(0.10F,1));
            referralPercentageAmountFeesMap.put("Wheels", new PbReferralFeeUs(0.10F,1));
            referralPercentageAmountFeesMap.put("Wheel", new PbReferralFeeUs(0.10F,1));

            referralPercentageAmountFeesMap.put("Powersports", new PbReferralFeeUs(0.12F,1));

            referralPercentageAmountFeesMap.put("Tires", new PbReferralFeeUs(0.10F,1));
            // "Wheels" is already put above, so this put replaces that entry with the same value.
            referralPercentageAmountFeesMap.put("Wheels", new PbReferralFeeUs(0.10F,1));

            referralPercentageAmountFeesMap.put("Clothing & Accessories", new PbReferralFeeUs(0.17F,1));
            referralPercentageAmountFeesMap.put("Clothing And Accessories", new PbReferralFeeUs(0.17F,1));
            referralPercentageAmountFeesMap.put("Clothing and Accessories", new PbReferralFeeUs(0.17F,1));
            referralPercentageAmountFeesMap.put("Clothing", new PbReferralFeeUs(0.17F,1));
            referralPercentageAmountFeesMap.put("Clothes", new PbReferralFeeUs(0.17F,1));

            referralPercentageAmountFeesMap.put("Wireless Accessories", new PbReferralFeeUs(0.08F,1));

            referralPercentageAmountFeesMap.put("Collectible Books", new PbReferralFeeUs(0.15F,-1));
            referralPercentageAmountFeesMap.put("Gift Cards", new PbReferralFeeUs(0.20F,-1));
            referralPercentageAmountFeesMap.put("Personal Care Appliances", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Independent Design", new PbReferralFeeUs(0.25F,1));
            referralPercentageAmountFeesMap.put("Industrial & Scientific", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Industrial And Scientific", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Industrial and Scientific", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Industrial", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Scientific", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service And Janitorial & Sanitation", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service and Janitorial & Sanitation", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service And Janitorial And Sanitation", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service and Janitorial and Sanitation", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service And Janitorial", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service and Janitorial", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Food Service", new PbReferralFeeUs(0.12F,1));
            referralPercentageAmountFeesMap.put("Sanitation", new PbReferralFeeUs(0.12F,1));

            referralPercentageAmountFeesMap.put("Luggage & Travel Accessories", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Luggage And Travel Accessories", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Luggage and Travel Accessories", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Luggage", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Travel Accessories", new PbReferralFeeUs(0.15F,1));

            referralPercentageAmountFeesMap.put("Luggage & Travel", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Luggage And Travel", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Luggage and Travel", new PbReferralFeeUs(0.15F,1));
            referralPercentageAmountFeesMap.put("Travel", new PbReferralFeeUs(0.15F,1));

            referralPercentageAmountFeesMap.put("Accessory or part or supply", new PbReferralFeeUs(0.15F,1));

            referralPercentageAmountFeesMap.put("Portable audio", new PbReferralFeeUs(0.08F,1));

            referralPercentageAmountFeesMap.put("Lab supply", new PbReferralFeeUs(0.12F,1));
        }
    }

    /**
     * Returns the referral percentage for a product, plus amount, minimum fee and sell price where
     * a branch sets them. Returns null only when both the base category and the category path are
     * null. Otherwise the result is non-null, falling back to 15%. Lookup order: exact match on
     * the data category (or its apparel-like group or type), then the exact product type, then the
     * exact category, then case-insensitive equality, then the tiered substring scan, and last the
     * loose substring scans.
     */
    public GsReferralPercentageAmount calculateReferralPercentageAmountUs(Product product, GsProductData productData, float sellPrice) {

        String productBaseCategory = ProductUtil.getProductBaseCategory(product, productData);
        String productCategories = ProductUtil.getAllProductCategories(product, productData);

        // One of the two sources being present is enough to continue.
        if ((productBaseCategory != null) || (productCategories != null)) {

            String productType = null;
            String productCategory = null;

            // Without productData there is no data category or product type, so only the
            // path-based scans can match.
            if (productData != null) {
                productCategory = productData.getCategory();
                productType = GsProductUtil.getProductDataProductType(productData);
            }

            // For automotive parts whose type is tires or wheels, the whole path is replaced by
            // the type. The later scans then compare only against "tires"/"wheels" and reach the
            // flat tire and wheel entries, not the broader automotive ones.
            if ((productData != null) && (productBaseCategory != null) && (productBaseCategory.toLowerCase().contains("automotive parts"))) {
                productType = GsProductUtil.getProductDataProductType(productData);

                if (productType != null) {

                    if (productType.equalsIgnoreCase("tires")
                            || productType.equalsIgnoreCase("wheels")) {
                        productBaseCategory = productType;
                        productCategories = productBaseCategory;
                    }
                }
            }

            // Lowercased so they match keys that the scans also lowercase. The exact get() calls
            // further down do not use these lowercased values, except where productCategory falls
            // back to the base category.
            if (productBaseCategory != null) {
                productBaseCategory = productBaseCategory.toLowerCase();
            }

            if (productCategories != null) {
                productCategories = productCategories.toLowerCase();
            } else {
                productCategories = productBaseCategory;
            }

            // The product type becomes one more path element. For example, "toys & games|puzzles"
            // with type "Puzzle" becomes "toys & games|puzzles|Puzzle". The type keeps its
            // original case.
            if (productType != null) {
                productCategories = productCategories.concat("|").concat(productType);
            }

            // The pipe is escaped because split() takes a regular expression. Arrays.asList
            // returns a fixed-size list, which is only read below.
            List<String> productCategoriesList = Arrays.asList(productCategories.split("\\|"));

            // For apparel, shoes, clothing, eyewear and watch groups, the product group replaces
            // the data category as the lookup key. This lets these products reach the "Apparel",
            // "Shoes", "Watches" and similar entries.
            if (((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("apparel")))
                    || ((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("shoes")))
                    || ((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("clothing")))
                    || ((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("eyewear")))
                    || ((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("watches")))
                    || ((productData != null) && (productData.getProductGroup() != null) && (productData.getProductGroup().equalsIgnoreCase("watch")))) {
                productCategory = productData.getProductGroup();
            }

            // Evaluated after the group check, so a matching type overrides a matching group.
            if (((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("apparel")))
                    || ((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("shoes")))
                    || ((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("clothing")))
                    || ((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("eyewear")))
                    || ((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("watches")))
                    || ((productData != null) && (productData.getType() != null) && (productData.getType().equalsIgnoreCase("watch")))) {
                productCategory = productData.getType();
            }

            // "?" is treated as no category. When a real category exists, the path list is
            // narrowed to that one value, so the scans below compare only against it and not the
            // full path.
            if ((productCategory != null) && (!productCategory.equals("?"))) {
                productCategoriesList = Arrays.asList(productCategory);

                // Exact, case-sensitive hit. Only the percentage is returned, with no amount or
                // price.
                PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(productCategory);

                if (pbReferralFee != null) {
                    return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                }
            } else {
                // With no usable data category, the lowercased base category takes its place for
                // the lookups and scans below.
                productCategory = productBaseCategory;
            }

            // The product type is tried as an exact key before the category.
            if (productType != null) {
                PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(productType);

                if (pbReferralFee != null) {
                    return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                }
            }

            if (productCategory != null) {
                PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(productCategory);

                if (pbReferralFee != null) {
                    return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                }
            }

            // Match category path with each fee category
            for (Map.Entry<String, PbReferralFeeUs> entry : referralPercentageAmountFeesMap.entrySet()) {

                // Case-insensitive equality against every key. A hit returns the percentage and
                // amount with -1 in the price position.
                String feeCategoryName = entry.getKey().toLowerCase();
                PbReferralFeeUs pbReferralFee = entry.getValue();

                if (pbReferralFee != null) {
                    if ((productCategory != null) && (productCategory.equalsIgnoreCase(feeCategoryName))) {
                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee(), -1, pbReferralFee.getReferralAmountFee());
                    }
                }
            }

            // Match category path with each fee category
            for (Map.Entry<String, PbReferralFeeUs> entry : referralPercentageAmountFeesMap.entrySet()) {

                String feeCategoryName = entry.getKey().toLowerCase();
                PbReferralFeeUs pbReferralFee = entry.getValue();

                if (pbReferralFee != null) {
                    if ((productCategory != null) && (productCategory.equalsIgnoreCase(feeCategoryName))) {
                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee(), sellPrice, pbReferralFee.getReferralAmountFee());
                    }

                    // Walks the path through ListReverser, so the element order it yields decides
                    // which item matches first within one key.
                    for (String productCategoryItem : new ListReverser<>(productCategoriesList)) {

                        // Empty items come from leading, trailing or doubled pipes. They are
                        // skipped because every key contains the empty string.
                        if (TextUtils.isEmpty(productCategoryItem)){
                            continue;
                        }

                        // Substring match of a path item inside a key. For example, the item
                        // "beauty" is contained in both "beauty <10" and "beauty >10", and
                        // whichever comes first in map order reaches the branches.
                        if (feeCategoryName.toLowerCase().contains(productCategoryItem.toLowerCase())) {
                            // -1 means the key carries no threshold. A number that fails to parse
                            // also leaves it at -1, and no branch below compares against -1.
                            float constraint = -1;
                            String[] split = feeCategoryName.split("<");

                            if (split.length > 1) {
                                try {
                                    constraint = Float.parseFloat(split[1]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A key holds either '<' or '>', never both, so this second split only
                            // overwrites the constraint for ">" keys. For example, "jewelry >250"
                            // gives 250.
                            split = feeCategoryName.split(">");

                            if (split.length > 1) {
                                try {
                                    constraint = Float.parseFloat(split[1]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Each branch computes the fee for its category piecewise around the
                            // threshold and returns only when the key's constraint equals that
                            // threshold. Branch order matters because the tests are substring
                            // checks. "Electronics accessories" contains "electronics", "grocery &
                            // gourmet food" contains "grocery", and "watches" contains "watch", so
                            // the longer name must be tested first. Beauty and coins form a chain
                            // of their own, ahead of the chain that starts at baby.
                            if (feeCategoryName.contains(SpecialCategoryType.BEAUTY.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                // Both the minimum fee and the percentage are fixed here. The
                                // percentage is re-read from the table by key, so it does not
                                // depend on which of the two keys matched.
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 10) == 0) {
                                    float fee;

                                    if (Float.compare(sellPrice, 10) <= 0) {

                                        // At or below 10, the fee is 8% of the price. For example,
                                        // a price of 8 gives 0.64.
                                        fee = sellPrice * 8 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BEAUTY, "<10")).getReferralPercentageFee());
                                    } else {
                                        // Above 10, 15% applies to the part over 10 plus the 0.80
                                        // due at 10. For example, 20 gives 10 * 0.15 + 0.8 = 2.3.
                                        fee = (sellPrice - 10) * 15 / 100 + 0.8f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BEAUTY, ">10")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.COLLECTIBLE_COINS.toString().toLowerCase())) {
                                // Coins set no fee amount, only the matched entry's percentage.
                                // Threshold 250 covers prices above 250 up to 1000, and threshold
                                // 1000 covers prices above 1000. Prices of 250 or less return
                                // nothing here and fall through to the next chain and keys.
                                if (Float.compare(constraint, 250) == 0) {
                                    if ((feeCategoryName.contains(">")) && (Float.compare(sellPrice, 250) > 0) && (Float.compare(sellPrice, 1000) <= 0)) {
                                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                                    }

                                } else if (Float.compare(constraint, 1000) == 0) {
                                    if (Float.compare(sellPrice, 1000) > 0) {
                                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                                    }
                                }
                            }

                            // This starts a new if-chain, so a beauty or coin key that did not
                            // return above is tested again against every name below.
                            if (feeCategoryName.contains(SpecialCategoryType.BABY.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 10) == 0) {
                                    float fee;

                                    if (Float.compare(sellPrice, 10) <= 0) {

                                        fee = sellPrice * 8 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BABY, "<10")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 10) * 15 / 100 + 0.8f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.BABY, ">10")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString().toLowerCase())) {
                                // This branch and the ones for electronics, power supplies and
                                // wireless accessories share one price curve. Up to 100 the fee is
                                // 15% of the price. Above 100 it is 15 plus 8% of the excess, and
                                // 15 is exactly 100 * 0.15. For example, 150 gives 50 * 0.08 + 15
                                // = 19.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 100) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 100) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES, "<100")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 100) * 8 / 100 + 15;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONIC_ACCESSORIES, ">100")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.ELECTRONICS.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 100) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 100) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONICS, "<100")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 100) * 8 / 100 + 15;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.ELECTRONICS, ">100")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.JEWELRY.toString().toLowerCase())) {
                                // At or below 250, 20% of the price. Above 250, 5% of the excess
                                // plus 50. For example, 300 gives 50 * 0.05 + 50 = 52.5.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 250) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 250) <= 0) {

                                        fee = sellPrice * 20 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.JEWELRY, "<250")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 250) * 5 / 100 + 50;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.JEWELRY, ">250")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.GROCERY_GOURMET.toString().toLowerCase())) {
                                // Grocery branches set the minimum fee to -1 instead of 0.30F.
                                // Their threshold is 15: 8% up to 15, then 15% of the excess plus
                                // 1.20.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(-1);

                                if (Float.compare(constraint, 15) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 15) <= 0) {

                                        fee = sellPrice * 8 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET, "<15")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 15) * 15 / 100 + 1.2f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY_GOURMET, ">15")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.GROCERY.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(-1);

                                if (Float.compare(constraint, 15) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 15) <= 0) {

                                        fee = sellPrice * 8 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY, "<15")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 15) * 15 / 100 + 1.2f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.GROCERY, ">15")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.HEALTH_PERSONAL_CARE.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 10) == 0) {
                                    float fee;

                                    if (Float.compare(sellPrice, 10) <= 0) {

                                        fee = sellPrice * 8 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE, "<10")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 10) * 15 / 100 + 0.8f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HEALTH_PERSONAL_CARE, ">10")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.FURNITURE.toString().toLowerCase())) {
                                // At or below 200, 15% of the price. Above 200, 10% of the excess
                                // plus 30. For example, 300 gives 100 * 0.10 + 30 = 40.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 200) == 0) {
                                    float fee;

                                    if (Float.compare(sellPrice, 200) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.FURNITURE, "<200")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 200) * 10 / 100 + 30;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.FURNITURE, ">200")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.WIRELESS_ACCESSORY.toString().toLowerCase())) {
                                // No minimum fee is set for wireless accessories. Their table
                                // entries also carry -1 as the amount.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();

                                if (Float.compare(constraint, 100) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 100) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY, "<100")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 100) * 8 / 100 + 15;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WIRELESS_ACCESSORY, ">100")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.POWER_SUPPLY.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 100) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 100) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY, "<100")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 100) * 8 / 100 + 15;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLY, ">100")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 100) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 100) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION, "<100")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 100) * 8 / 100 + 15;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.POWER_SUPPLIES_OR_PROTECTION, ">100")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.MAJOR_APPLIANCES.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 300) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 300) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES, "<300")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 300) * 8 / 100 + 45;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.MAJOR_APPLIANCES, ">300")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if ((feeCategoryName.contains(SpecialCategoryType.SPORTS_COLLECTIBLES.toString().toLowerCase())) || (feeCategoryName.contains(SpecialCategoryType.ENTERTAINMENT_COLLECTIBLES.toString().toLowerCase()))) {
                                if (Float.compare(constraint, 100) == 0) {
                                    if ((feeCategoryName.contains(">")) && (Float.compare(sellPrice, 100) > 0) && (Float.compare(sellPrice, 1000) <= 0)) {
                                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                                    }

                                } else if (Float.compare(constraint, 1000) == 0) {
                                    if (Float.compare(sellPrice, 1000) > 0) {
                                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                                    }
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.WATCHES.toString().toLowerCase())) {
                                // The "watches" test must stay ahead of "watch", since the longer
                                // name contains the shorter one.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 1500) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 1500) <= 0) {

                                        fee = sellPrice * 16 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCHES, "<1500")).getReferralPercentageFee());
                                    } else {
                                        // 240 is 1500 * 0.16, so the two bands meet at 1500. For
                                        // example, 2000 gives 500 * 0.03 + 240 = 255.
                                        fee = (sellPrice - 1500) * 3 / 100 + 240;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCHES, ">1500")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.WATCH.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 1500) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 1500) <= 0) {

                                        fee = sellPrice * 16 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCH, "<1500")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 1500) * 3 / 100 + 240;
                                        float minimumFee = 2.0F;

                                        if (Float.compare(fee, minimumFee) < 0) {
                                            fee = minimumFee;
                                        }

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.WATCH, ">1500")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.SHOES.toString().toLowerCase())) {
                                // Shoes, handbags and sunglasses use the same threshold of 75: 15%
                                // up to 75, then 18% of the excess plus 11.25. For example, 100
                                // gives 25 * 0.18 + 11.25 = 15.75.
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 75) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 75) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SHOES, "<75")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 75) * 18 / 100 + 11.25f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SHOES, ">75")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.HANDBAGS.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 75) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 75) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HANDBAGS, "<75")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 75) * 18 / 100 + 11.25f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.HANDBAGS, ">75")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.SUNGLASSES.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 75) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 75) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SUNGLASSES, "<75")).getReferralPercentageFee());
                                    } else {
                                        fee = (sellPrice - 75) * 18 / 100 + 11.25f;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.SUNGLASSES, ">75")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            } else if (feeCategoryName.contains(SpecialCategoryType.EYEWEAR.toString().toLowerCase())) {
                                GsReferralPercentageAmount gsReferralPercentageAmount = new GsReferralPercentageAmount();
                                gsReferralPercentageAmount.setMinimumFee(0.30F);

                                if (Float.compare(constraint, 75) == 0) {

                                    float fee;

                                    if (Float.compare(sellPrice, 75) <= 0) {

                                        fee = sellPrice * 15 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.EYEWEAR, "<75")).getReferralPercentageFee());
                                    } else {
                                        // Above 75, eyewear charges 18% on the whole price, not
                                        // only the excess. For example, 100 gives 18.
                                        fee = sellPrice * 18 / 100;

                                        gsReferralPercentageAmount.setAmount(fee);
                                        gsReferralPercentageAmount.setPercentage(referralPercentageAmountFeesMap.get(String.format("%s %s", SpecialCategoryType.EYEWEAR, ">75")).getReferralPercentageFee());
                                    }

                                    return gsReferralPercentageAmount;
                                }
                            }
                        }
                    }
                }
            }

            // Last-resort loose matching, taking the first hit in map order. A key containing a
            // path item is tried first, then a path item containing the key. Only the percentage
            // is returned. Short keys such as "Home", "Tools" or "Video" can win here for
            // unrelated paths.
            for (Map.Entry<String, PbReferralFeeUs> entry : referralPercentageAmountFeesMap.entrySet()) {
                String feeCategoryName = entry.getKey().toLowerCase();

                for (String productCategoryItem : new ListReverser<>(productCategoriesList)) {

                    if (TextUtils.isEmpty(productCategoryItem)){
                        continue;
                    }

                    // Case-sensitive. Path items from the category string are lowercased, but the
                    // appended product type is not, and the key is lowercased.
                    if (feeCategoryName.contains(productCategoryItem)) {
                        PbReferralFeeUs pbReferralFee = entry.getValue();

                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                    }
                }

                for (String productCategoryItem : new ListReverser<>(productCategoriesList)) {

                    if (TextUtils.isEmpty(productCategoryItem)){
                        continue;
                    }

                    if (productCategoryItem.toLowerCase().contains(feeCategoryName)) {
                        PbReferralFeeUs pbReferralFee = entry.getValue();

                        return new GsReferralPercentageAmount(pbReferralFee.getReferralPercentageFee());
                    }
                }
            }

            // Nothing matched, so 15% is returned with -1 in the second position.
            return new GsReferralPercentageAmount(0.15F, -1);
        }

        return null;
    }

    /**
     * Returns the second table value (getReferralAmountFee) for a category string, which may be a
     * pipe-separated path. Returns -1 when the input is null or nothing matches. Matching order is
     * exact key, then tiered key containing the input, then key equality after
     * Utils.removeSpecialCharactersFromCategory, then per-path-element equality, then the input
     * containing a key.
     */
    public float calculateAmountReferralFeeUs(String productCategory) {
        if (productCategory != null) {
            PbReferralFeeUs exact = referralPercentageAmountFeesMap.get(productCategory);
            if (exact != null) {
                return exact.getReferralAmountFee();
            }
            String replaceText = null;

            for (String feeCategoryName : referralPercentageAmountFeesMap.keySet()) {
                PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(feeCategoryName);

                if (pbReferralFee != null){
                    // Exact, case-sensitive equality returns at once.
                    if (productCategory.equals(feeCategoryName)) {
                        return pbReferralFee.getReferralAmountFee();
                    } else {
                        // A key containing the input only counts here if it carries one of these
                        // threshold suffixes. Any of them leads to the same return. "<10" is
                        // tested first and also matches "<100", which still returns this key's
                        // amount.
                        if (feeCategoryName.toLowerCase().contains(productCategory.toLowerCase())) {
                            if (feeCategoryName.contains("<10")) {
                                replaceText = feeCategoryName.replace(" <10", "");
                            } else if (feeCategoryName.contains(">10")) {
                                replaceText = feeCategoryName.replace(" >10", "");
                            } else if (feeCategoryName.contains("<15")) {
                                replaceText = feeCategoryName.replace(" <15", "");
                            } else if (feeCategoryName.contains(">15")) {
                                replaceText = feeCategoryName.replace(" >15", "");
                            } else if (feeCategoryName.contains("<20")) {
                                replaceText = feeCategoryName.replace(" <20", "");
                            } else if (feeCategoryName.contains(">20")) {
                                replaceText = feeCategoryName.replace(" >20", "");
                            } else if (feeCategoryName.contains("<100")) {
                                replaceText = feeCategoryName.replace(" <100", "");
                            } else if (feeCategoryName.contains(">100")) {
                                replaceText = feeCategoryName.replace(" >100", "");
                            } else if (feeCategoryName.contains("<200")) {
                                replaceText = feeCategoryName.replace(" <200", "");
                            } else if (feeCategoryName.contains(">200")) {
                                replaceText = feeCategoryName.replace(" >200", "");
                            } else if (feeCategoryName.contains("<250")) {
                                replaceText = feeCategoryName.replace(" <250", "");
                            } else if (feeCategoryName.contains(">250")) {
                                replaceText = feeCategoryName.replace(" >250", "");
                            } else if (feeCategoryName.contains("<300")) {
                                replaceText = feeCategoryName.replace(" <300", "");
                            } else if (feeCategoryName.contains(">300")) {
                                replaceText = feeCategoryName.replace(" >300", "");
                            } else if (feeCategoryName.contains("<250")) {
                                replaceText = feeCategoryName.replace(" <250", "");
                            } else if (feeCategoryName.contains(">250")) {
                                replaceText = feeCategoryName.replace(" >250", "");
                            } else if (feeCategoryName.contains("<75")) {
                                replaceText = feeCategoryName.replace(" <75", "");
                            } else if (feeCategoryName.contains(">75")) {
                                replaceText = feeCategoryName.replace(" >75", "");
                            } else if (feeCategoryName.contains(">1000")) {
                                replaceText = feeCategoryName.replace(" >1000", "");
                            } else if (feeCategoryName.contains("<1500")) {
                                replaceText = feeCategoryName.replace(" <1500", "");
                            } else if (feeCategoryName.contains(">1500")) {
                                replaceText = feeCategoryName.replace(" >1500", "");
                            }

                            if (replaceText != null) {
                                return pbReferralFee.getReferralAmountFee();
                            }
                        }

                        // None of the keys in the table contain a pipe, so each key yields itself
                        // as the single element.
                        String[] categoriesKey = feeCategoryName.split("\\|");

                        for (String feeCategory : categoriesKey) {
                            String[] pathCategories = null;

                            if (productCategory.contains("|")) {
                                pathCategories = productCategory.split("\\|");
                            }

                            if (pathCategories != null) {

                                for (String feeCategoryItem : pathCategories) {
                                    if (Utils.removeSpecialCharactersFromCategory(feeCategory).equalsIgnoreCase(feeCategoryItem)) {
                                        return pbReferralFee.getReferralAmountFee();
                                    }
                                }
                            } else if (Utils.removeSpecialCharactersFromCategory(feeCategory).equalsIgnoreCase(productCategory)) {
                                return pbReferralFee.getReferralAmountFee();
                            }
                        }

                        // The whole key, after Utils.removeSpecialCharactersFromCategory, is
                        // compared against the whole input, ignoring case.
                        String feeCategoriesAllName = Utils.removeSpecialCharactersFromCategory(feeCategoryName);

                        if (productCategory.equalsIgnoreCase(feeCategoriesAllName)) {
                            return pbReferralFee.getReferralAmountFee();
                        }
                    }
                }
            }

            // The input is split on the pipe so that each path element can equal a key on its own.
            // For example, "Home|Kitchen" matches the "Kitchen" key.
            String[] pathCategories = productCategory.split("\\|");

            for (String pathCategory : pathCategories) {

                for (String feeCategoryName : referralPercentageAmountFeesMap.keySet()) {

                    PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(feeCategoryName);

                    if (Utils.removeSpecialCharactersFromCategory(pathCategory).equalsIgnoreCase(feeCategoryName)) {
                        return pbReferralFee.getReferralAmountFee();
                    }
                }
            }

            // The loosest test: the lowercased input containing any lowercased key. With short
            // keys such as "Home" or "Tools", the first hit in map order decides the result.
            for (String feeCategoryName : referralPercentageAmountFeesMap.keySet()) {
                PbReferralFeeUs pbReferralFee = referralPercentageAmountFeesMap.get(feeCategoryName);

                if (pbReferralFee != null) {
                    if (productCategory.toLowerCase().contains(feeCategoryName.toLowerCase())) {
                        return pbReferralFee.getReferralAmountFee();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns the fulfillment tier name and fee from size, girth and weight, plus 0.40 for
     * clothing. When no size rule applies and dimensions are present, the name stays "" and the
     * fee stays 0 before the clothing surcharge.
     */
    public FulfillmentTierUs calculateFulfillmentTierUs(Context context, Product product, GsProductData productData, AmazonCategoriesInstance amazonCategoriesInstance, float sellPrice, int nProduct) {

        float outboundShippingWeight = calculateOutboundShippingWeightUs(product, productData, nProduct);
        // Index 0 is taken as the shortest side, 1 as the longest and 2 as the median. Each line
        // calls the helper again.
        float productSideShortest = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[0];
        float productSideLongest = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[1];
        float productSideMedian = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[2];
        float productWeight = ProductUtil.getProductWeightIncludingPackage(product, productData);
        // Girth is longest + 2 * (median + shortest). For example, 10 x 8 x 4 gives 10 + 2 * (8 +
        // 4) = 34.
        float productGirth = (productSideMedian + productSideShortest) * 2 + productSideLongest;
        boolean isProductOversize = ProductUtil.isProductOversize(product, productData, nProduct);
        boolean isProductClothing = ProductUtil.isClothingProduct(product, productData, amazonCategoriesInstance);

        String tierName = "";
        float tierFee = 0;

        // The empty block means that when any side is positive, nothing is set here and the size
        // rules below decide. Only products with no positive side get a weight-only tier here.
        // Above 20 this leaves the name empty and the fee 0 unless the oversize rules match.
        if (Float.compare(productSideLongest, 0) > 0
                || Float.compare(productSideMedian, 0) > 0
                || Float.compare(productSideShortest, 0) > 0){
        } else {
            if (Float.compare(productWeight,1) <= 0){
                if (Float.compare(productWeight,0.625F) <= 0){
                    tierFee = 2.41F;
                } else {
                    tierFee = 2.48F;
                }

                tierName = context.getString(R.string.small_standard_size);
            } else if (Float.compare(productWeight,20) <= 0){
                if (Float.compare(productWeight,1) <= 0){
                    if (Float.compare(productWeight,0.625F) <= 0){
                        tierFee = 3.19F;
                    } else {
                        tierFee = 3.28F;
                    }
                } else if (Float.compare(productWeight,1) > 0 && Float.compare(productWeight,2) <= 0){
                    tierFee = 4.76F;
                } else if (Float.compare(productWeight,2) > 0 && Float.compare(productWeight,3) <= 0){
                    tierFee = 5.26F;
                } else {
                    // Each started unit above 3 adds 0.38. For example, 4.2 gives ceil(1.2) = 2,
                    // so 2 * 0.38 + 5.26 = 6.02.
                    float fee = (float) Math.ceil(productWeight - 3);

                    tierFee = fee * 0.38F + 5.26F;
                }

                tierName = context.getString(R.string.large_standard_size);
            }
        }

        // Oversize tiers are tested from smallest to largest, and the first match wins. They may
        // overwrite the weight-only tier set above. The extra fee uses outbound shipping weight,
        // not product weight.
        if (isProductOversize){
            if (Float.compare(productSideLongest,60) <= 0
                && Float.compare(productSideMedian,30) <= 0
                && Float.compare(productGirth,130) <= 0
                && Float.compare(productWeight,70) <= 0){
                if (Float.compare(outboundShippingWeight,2) <=0){
                    tierFee = 8.26F;
                } else {
                    // Small oversize rounds the excess up. For example, an outbound weight of 3.5
                    // gives ceil(1.5) = 2, so 2 * 0.38 + 8.26 = 9.02.
                    float fee = (float) Math.ceil(outboundShippingWeight - 2);

                    // 8.26 is a double literal, so the sum is cast back to float.
                    tierFee = (float)(fee * 0.38F + 8.26);
                }

                tierName = context.getString(R.string.small_oversize);
            } else if (Float.compare(productSideLongest,108) <= 0
                && Float.compare(productGirth,130) <= 0
                && Float.compare(productWeight,150) <= 0){
                if (Float.compare(outboundShippingWeight,2) <=0){
                    tierFee = 9.79F;
                } else {
                    // Medium, large and special oversize round the excess down. For example, 3.5
                    // gives floor(1.5) = 1, so 0.39 + 9.79 = 10.18.
                    float fee = (float) Math.floor(outboundShippingWeight - 2);

                    tierFee = fee * 0.39F + 9.79F;
                }

                tierName = context.getString(R.string.medium_oversize);
            } else if (Float.compare(productSideLongest,108) <= 0
                    && Float.compare(productGirth,165) <= 0
                    && Float.compare(productWeight,150) <= 0){
                if (Float.compare(outboundShippingWeight,90) <=0){
                    tierFee = 75.78F;
                } else {
                    float fee = (float) Math.floor(outboundShippingWeight - 90);

                    tierFee = fee * 0.79F + 75.78F;
                }

                tierName = context.getString(R.string.large_oversize);
            } else if (Float.compare(productSideLongest,108) > 0
                    || Float.compare(productGirth,165) > 0
                    || Float.compare(productWeight,150) > 0){
                if (Float.compare(outboundShippingWeight,90) <=0){
                    tierFee = 137.32F;
                } else {
                    float fee = (float) Math.floor(outboundShippingWeight - 90);

                    tierFee = fee * 0.91F + 137.32F;
                }

                tierName = context.getString(R.string.special_oversize);
            }
        } else {
            // Small standard allows at most 15 x 12 x 0.75 and weight 1. Large standard allows at
            // most 18 x 14 x 8 and weight 20. A product exceeding both, yet not flagged oversize,
            // keeps the earlier values.
            if (Float.compare(productSideLongest,15) <= 0
                    && Float.compare(productSideMedian,12) <= 0
                    && Float.compare(productSideShortest,0.75F) <= 0
                    && Float.compare(productWeight,1) <= 0){
                if (Float.compare(productWeight,0.625F) > 0){
                    tierFee = 2.48F;
                } else {
                    tierFee = 2.41F;
                }

                tierName = context.getString(R.string.small_standard_size);
            } else if (Float.compare(productSideLongest,18) <= 0
                    && Float.compare(productSideMedian,14) <= 0
                    && Float.compare(productSideShortest,8) <= 0
                    && Float.compare(productWeight,20) <= 0){
                if (Float.compare(productWeight,1) <= 0){
                    if (Float.compare(productWeight,0.625F) <= 0){
                        tierFee = 3.19F;
                    } else {
                        tierFee = 3.28F;
                    }
                } else if (Float.compare(productWeight,1) > 0 && Float.compare(productWeight,2) <= 0){
                    tierFee = 4.76F;
                } else if (Float.compare(productWeight,2) > 0 && Float.compare(productWeight,3) <= 0){
                    tierFee = 5.26F;
                } else {
                    float fee = (float) Math.ceil(productWeight - 3);

                    tierFee = fee * 0.38F + 5.26F;
                }

                tierName = context.getString(R.string.large_standard_size);
            }
        }

        // The clothing surcharge is added after the tier, including when no tier matched.
        if (isProductClothing){
            tierFee += 0.40F;
        }

        return new FulfillmentTierUs(tierFee, tierName);
    }

    /**
     * Returns the weight the tier fees are charged on: the larger of actual and dimensional weight
     * where applicable, plus a packaging allowance. Dimensional weight is length * width * height
     * / 139. For example, 12 x 10 x 8 = 960 / 139 ≈ 6.91.
     */
    public float calculateOutboundShippingWeightUs(Product product, GsProductData productData, int nProduct) {

        boolean isProductOversize = ProductUtil.isProductOversize(product, productData, nProduct);
        boolean isMediaProduct = ProductUtil.isMediaProduct(product, productData);
        float productWeight = ProductUtil.getProductWeightIncludingPackage(product, productData);
        float dimensionalWeight = ProductUtil.getProductLengthInInches(product, productData, true)
                * ProductUtil.getProductWidthInInches(product, productData, true)
                * ProductUtil.getProductHeightInInches(product, productData, true)
                / 139;
        float productSideShortest = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[0];
        float productSideLongest = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[1];
        float productSideMedian = ProductUtil.getProductShortestLongestMedianSides(product, productData, true)[2];
        float productGirth = (productSideMedian + productSideShortest) * 2 + productSideLongest;
        // The default of 1 applies to oversize products. Standard products switch to 0.25 below.
        float packagingSupply = 1;

        if (isProductOversize) {
            // Any one of the three limits being met is enough to apply dimensional weight.
            if ((Float.compare(productSideLongest, 108) <= 0)
                    || (Float.compare(productGirth, 165) <= 0)
                    || (Float.compare(productWeight, 150) <= 0)) {

                // Uses whichever is larger, actual or dimensional weight.
                if (Float.compare(productWeight, dimensionalWeight) <= 0) {
                    productWeight = dimensionalWeight;
                }
            }

        } else {

            // Media adds 0.125 to the actual weight and never uses dimensional weight.
            if (isMediaProduct) {
                return productWeight + 0.125F;
            }

            packagingSupply = 0.25F;

            // Standard products up to 1 keep their actual weight. Above 1 the larger weight
            // applies. For example, weight 3 with the 6.91 dimensional weight above returns 6.91 +
            // 0.25 = 7.16.
            if (Float.compare(productWeight, 1) > 0) {

                if (Float.compare(productWeight, dimensionalWeight) <= 0) {
                    productWeight = dimensionalWeight;
                }
            }
        }

        return productWeight + packagingSupply;
    }

    /**
     * Display names used to build the tiered table keys. They are also lowercased for the
     * substring tests in the fee branches, so changing a name changes both the key and its match.
     */
    public enum SpecialCategoryType {
        BABY("Baby"),
        BEAUTY("Beauty"),
        ELECTRONIC_ACCESSORIES("Electronics Accessories"),
        FURNITURE("Furniture"),
        GROCERY_GOURMET("Grocery & Gourmet Food"),
        GROCERY("Grocery"),
        HEALTH_PERSONAL_CARE("Health & Personal Care"),
        JEWELRY("Jewelry"),
        COLLECTIBLE_COINS("Collectible Coins"),
        ELECTRONICS("Electronics"),
        WIRELESS_ACCESSORY("Wireless Accessory"),
        POWER_SUPPLY("Power Supply"),
        POWER_SUPPLIES_OR_PROTECTION("Power Supplies or Protection"),
        ENTERTAINMENT_COLLECTIBLES("Entertainment Collectibles"),
        MAJOR_APPLIANCES("Major Appliances"),
        SPORTS_COLLECTIBLES("Sports Collectibles"),
        WATCHES("Watches"),
        WATCH("Watch"),
        SHOES("Shoes"),
        HANDBAGS("Handbags"),
        SUNGLASSES("Sunglasses"),
        EYEWEAR("Eyewear");

        /**
         * Public and mutable. Reassigning it after the table is built leaves the existing keys
         * unchanged while later lookups build different keys.
         */
        public String string;

        SpecialCategoryType(String name) {
            string = name;
        }

        @Override
        public String toString() {
            return string;
        }
    }
}
