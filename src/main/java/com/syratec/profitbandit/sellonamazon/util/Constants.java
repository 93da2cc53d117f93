package com.syratec.profitbandit.sellonamazon.util;

/**
 * The code types and request names shared by the MWS and Keepa requests. Each toString() is the
 * text that goes into a request or is looked for in an answer.
 */
public class Constants {

    /**
     * The name is sent as the MWS IdType. FREEFORM is a keyword search (ListMatchingProducts).
     */
    public enum AmazonIdType {
        ASIN, EAN, UPC, ISBN, GCID, FREEFORM
    }

    /**
     * The Keepa query parameter that carries the code.
     */
    public enum ProductCodeType {
        PRODUCT_CODE_TYPE_ASIN("asin"),
        PRODUCT_CODE_TYPE_CODE("code"),
        PRODUCT_CODE_TYPE_MANUAL_SEARCH("manual_search");

        private final String value;

        ProductCodeType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The MWS list parameter prefix; Util.generateRequestDataListParamsMap appends the 1-based
     * index, e.g. "ASINList.ASIN.1".
     */
    public enum RequestDataListType {
        ASIN_LIST("ASINList.ASIN."),
        ID_LIST("IdList.Id.");

        private final String value;

        RequestDataListType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Reasons in a CreateInboundShipmentPlan error message that mean the item can't be sent to FBA.
     */
    public enum FbaRestrictedMessageTypes {
        RESTRICTED_FROM_INBOUND_SHIPMENTS, HAZMAT, NOT_IN_PRODUCT_CATALOG
    }
}
