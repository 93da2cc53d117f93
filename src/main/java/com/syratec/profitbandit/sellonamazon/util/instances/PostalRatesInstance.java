/*
 * Builds fixed rate tables in the constructor and hands them out through getters. usps, oldUsps,
 * parcel and caParcel are double arrays read by position, and oversizeRate is a single value. With
 * @Singleton and an @Inject constructor, Dagger can share one instance, so the getters give every
 * caller the same arrays, and any write into a returned array is seen by all of them. None of the
 * array fields has an initializer, so each null check in the constructor passes and every table is
 * filled on construction.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PostalRatesInstance {
    
    public double[] usps;
    public double[] oldUsps;
    public double[] parcel;
    public double[] caParcel;
    public double oversizeRate;

    @Inject
    public PostalRatesInstance() {
        if(usps == null) {
            // 71 entries: index 0 is 0.0, index 1 is 2.75, and each later index adds about 0.52 to
            // the one before. So usps[2] is about 3.27 and usps[70] about 2.75 + 69 × 0.52 =
            // 38.63.
            usps = new double[71];
            usps[0] = 0.0;
            int i = 1;
            usps[i] = 2.75;
            // i runs from 1 to 69 and writes i + 1, so indices 2 to 70 are filled and the last
            // write lands on the final slot of the 71-element array.
            while(i < 70) {
                // 0.52f is a float literal widened to double, so each step adds the float value
                // nearest 0.52 and entries differ slightly from exact decimal sums.
                usps[i+1] = usps[i] + 0.52f;
                i++;
            }
        }

        if(oldUsps == null) {
            // 14 entries: 0.0 at index 0, then 0.98 rising by 0.21 per index to 3.50 at index 13.
            oldUsps = new double[14];
            oldUsps[0] = 0.0;
            oldUsps[1] = 0.98;
            oldUsps[2] = 1.19;
            oldUsps[3] = 1.40;
            oldUsps[4] = 1.61;
            oldUsps[5] = 1.82;
            oldUsps[6] = 2.03;
            oldUsps[7] = 2.24;
            oldUsps[8] = 2.45;
            oldUsps[9] = 2.66;
            oldUsps[10] = 2.87;
            oldUsps[11] = 3.08;
            oldUsps[12] = 3.29;
            oldUsps[13] = 3.50;
        }

        if(parcel == null) {
            // 71 entries with index 0 as 0.0, rising with the index from 7.37 at index 1 to 76.53
            // at index 70. The float literals mean each stored double is a widened float, so
            // parcel[1] is the float nearest 7.37, not the double 7.37.
            parcel = new double[71];
            parcel[0] = 0.0;
            parcel[1] = 7.37f;
            parcel[2] = 9.32f;
            parcel[3] = 11.14f;
            parcel[4] = 11.86f;
            parcel[5] = 12.89f;
            parcel[6] = 14.22f;
            parcel[7] = 15.75f;
            parcel[8] = 18.31f;
            parcel[9] = 20.88f;
            parcel[10] = 22.32f;
            parcel[11] = 24.04f;
            parcel[12] = 25.79f;
            parcel[13] = 27.28f;
            parcel[14] = 28.96f;
            parcel[15] = 30.68f;
            parcel[16] = 32.37f;
            parcel[17] = 34.08f;
            parcel[18] = 35.73f;
            parcel[19] = 36.70f;
            parcel[20] = 37.35f;
            parcel[21] = 37.87f;
            parcel[22] = 38.76f;
            parcel[23] = 39.44f;
            parcel[24] = 40.28f;
            parcel[25] = 41.39f;
            parcel[26] = 42.25f;
            parcel[27] = 44.44f;
            parcel[28] = 45.57f;
            parcel[29] = 46.20f;
            parcel[30] = 46.86f;
            parcel[31] = 47.49f;
            parcel[32] = 48.06f;
            parcel[33] = 48.66f;
            parcel[34] = 49.66f;
            parcel[35] = 50.72f;
            parcel[36] = 51.90f;
            parcel[37] = 52.81f;
            parcel[38] = 53.83f;
            parcel[39] = 54.93f;
            parcel[40] = 56.13f;
            parcel[41] = 56.63f;
            parcel[42] = 57.83f;
            parcel[43] = 59.12f;
            parcel[44] = 60.33f;
            parcel[45] = 61.77f;
            parcel[46] = 62.87f;
            parcel[47] = 64.31f;
            parcel[48] = 65.60f;
            parcel[49] = 66.79f;
            parcel[50] = 68.10f;
            parcel[51] = 69.21f;
            parcel[52] = 69.79f;
            parcel[53] = 70.35f;
            parcel[54] = 70.90f;
            parcel[55] = 71.41f;
            parcel[56] = 71.86f;
            parcel[57] = 72.29f;
            parcel[58] = 72.81f;
            parcel[59] = 73.21f;
            parcel[60] = 73.58f;
            parcel[61] = 73.96f;
            parcel[62] = 74.36f;
            parcel[63] = 74.73f;
            parcel[64] = 75.06f;
            parcel[65] = 75.28f;
            parcel[66] = 75.65f;
            parcel[67] = 75.93f;
            parcel[68] = 76.12f;
            parcel[69] = 76.31f;
            parcel[70] = 76.53f;
        }

        if(caParcel == null) {
            // 62 slots, but the assignments stop at index 60, so caParcel[61] keeps Java's default
            // 0.0. Index 0 holds 10.36 and index 1 holds 0.0. From 11.04 at index 2, the values
            // rise to 40.04 at index 60, in steps of 0.54 from index 5 to 10, then 0.52 up to
            // index 40 and 0.44 after that.
            caParcel = new double[62];
            caParcel[0] = 10.36;
            caParcel[1] = 0.0;
            caParcel[2] = 11.04;
            caParcel[3] = 11.91;
            caParcel[4] = 12.52;
            caParcel[5] = 12.94;
            caParcel[6] = 13.48;
            caParcel[7] = 14.02;
            caParcel[8] = 14.56;
            caParcel[9] = 15.10;
            caParcel[10] = 15.64;
            caParcel[11] = 16.16;
            caParcel[12] = 16.68;
            caParcel[13] = 17.20;
            caParcel[14] = 17.72;
            caParcel[15] = 18.24;
            caParcel[16] = 18.76;
            caParcel[17] = 19.28;
            caParcel[18] = 19.80;
            caParcel[19] = 20.32;
            caParcel[20] = 20.84;
            caParcel[21] = 21.36;
            caParcel[22] = 21.88;
            caParcel[23] = 22.40;
            caParcel[24] = 22.92;
            caParcel[25] = 23.44;
            caParcel[26] = 23.96;
            caParcel[27] = 24.48;
            caParcel[28] = 25.00;
            caParcel[29] = 25.52;
            caParcel[30] = 26.04;
            caParcel[31] = 26.56;
            caParcel[32] = 27.08;
            caParcel[33] = 27.60;
            caParcel[34] = 28.12;
            caParcel[35] = 28.64;
            caParcel[36] = 29.16;
            caParcel[37] = 29.68;
            caParcel[38] = 30.20;
            caParcel[39] = 30.72;
            caParcel[40] = 31.24;
            caParcel[41] = 31.68;
            caParcel[42] = 32.12;
            caParcel[43] = 32.56;
            caParcel[44] = 33.00;
            caParcel[45] = 33.44;
            caParcel[46] = 33.88;
            caParcel[47] = 34.32;
            caParcel[48] = 34.76;
            caParcel[49] = 35.20;
            caParcel[50] = 35.64;
            caParcel[51] = 36.08;
            caParcel[52] = 36.52;
            caParcel[53] = 36.96;
            caParcel[54] = 37.40;
            caParcel[55] = 37.84;
            caParcel[56] = 38.28;
            caParcel[57] = 38.72;
            caParcel[58] = 39.16;
            caParcel[59] = 39.60;
            caParcel[60] = 40.04;
        }

        // Set without a null check, since a primitive double field cannot be null.
        oversizeRate = 67.89;
    }

    public double[] getUsps() {
        return usps;
    }

    public double[] getOldUsps() {
        return oldUsps;
    }

    public double[] getParcel() {
        return parcel;
    }

    public double[] getCaParcel() {
        return caParcel;
    }

    public double getOversizeRate() {
        return oversizeRate;
    }
}
