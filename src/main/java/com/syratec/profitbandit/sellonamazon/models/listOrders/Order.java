/*
 * Maps one Order XML element, through Simple XML annotations, onto plain fields: ids, status and
 * channel text, item counts, flags, ship dates, a nested OrderTotal and a list of OrderItem
 * objects. Every element is optional and nothing is parsed or checked, so values reach callers as
 * the raw strings, numbers and booleans the XML held; the getters and setters read and write the
 * fields directly with no further logic.
 */
package com.syratec.profitbandit.sellonamazon.models.listOrders;

import com.syratec.profitbandit.sellonamazon.models.listOrderItems.OrderItem;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Order")
public class Order implements Serializable {

    /**
     * With required = false an absent element leaves its field at the Java default: null for
     * strings and objects, 0 for the counts, false for the flags.
     */
    @Element(name = "AmazonOrderId", required = false)
    private String amazonOrderId;

    /**
     * The date-named fields are kept as the XML text and never parsed here, so any comparison by
     * time needs parsing by the caller.
     */
    @Element(name = "LastUpdateDate", required = false)
    private String lastUpdateDate;

    @Element(name = "PurchaseDate", required = false)
    private String purchaseDate;

    @Element(name = "OrderStatus", required = false)
    private String orderStatus;

    @Element(name = "FulfillmentChannel", required = false)
    private String FulfillmentChannel;

    /**
     * Because an absent count reads as 0, a missing NumberOfItemsShipped cannot be told apart from
     * zero items shipped; the same holds for NumberOfItemsUnshipped.
     */
    @Element(name = "NumberOfItemsShipped", required = false)
    private int numberOfItemsShipped;

    @Element(name = "NumberOfItemsUnshipped", required = false)
    private int numberOfItemsUnshipped;

    @Element(name = "PaymentMethod", required = false)
    private String paymentMethod;

    @Element(name = "BuyerEmail", required = false)
    private String buyerEmail;

    @Element(name = "BuyerName", required = false)
    private String buyerName;

    /**
     * The flags likewise read false both when the element is absent and when it holds false.
     */
    @Element(name = "IsBusinessOrder", required = false)
    private boolean isBusinessOrder;

    @Element(name = "PurchaseOrderNumber", required = false)
    private String purchaseOrderNumber;

    @Element(name = "IsPrime", required = false)
    private boolean isPrime;

    @Element(name = "IsPremiumOrder", required = false)
    private boolean isPremiumOrder;

    /**
     * OrderTotal is read through its own annotated class and stays null when the element is
     * missing, so callers must check it before use.
     */
    @Element(name = "OrderTotal", required = false)
    private OrderTotal orderTotal;

    /**
     * Items come wrapped in an OrderItemsList element, one OrderItem child per item; without the
     * wrapper the list is null rather than empty.
     */
    @ElementList(entry = "OrderItem", name = "OrderItemsList", required = false)
    private List<OrderItem> orderItemList;

    @Element(name = "IsNotified", required = false)
    private boolean isNotified;

    @Element(name = "EarliestShipDate", required = false)
    public String earliestShipDate;

    @Element(name = "LatestShipDate", required = false)
    private String latestShipDate;

    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    @Element(name = "SalesChannel", required = false)
    private String salesChannel;

    @Element(name = "OrderType", required = false)
    private String orderType;

    @Element(name = "ShipServiceLevel", required = false)
    private String shipServiceLevel;

    @Element(name = "ShipmentServiceLevelCategory", required = false)
    private String shipmentServiceLevelCategory;

    // getter/setters
    public String getShipmentServiceLevelCategory() {
        return shipmentServiceLevelCategory;
    }

    public void setShipmentServiceLevelCategory(String shipmentServiceLevelCategory) {
        this.shipmentServiceLevelCategory = shipmentServiceLevelCategory;
    }

    public String getShipServiceLevel() {
        return shipServiceLevel;
    }

    public void setShipServiceLevel(String shipServiceLevel) {
        this.shipServiceLevel = shipServiceLevel;
    }

    public String getEarliestShipDate() {
        return earliestShipDate;
    }

    public void setEarliestShipDate(String earliestShipDate) {
        this.earliestShipDate = earliestShipDate;
    }

    public String getLatestShipDate() {
        return latestShipDate;
    }

    public void setLatestShipDate(String latestShipDate) {
        this.latestShipDate = latestShipDate;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(String salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    /**
     * Getter and setter use the capitalised field FulfillmentChannel; the setter needs no this
     * because its parameter name starts lowercase.
     */
    public String getFulfillmentChannel() {
        return FulfillmentChannel;
    }

    public void setFulfillmentChannel(String fulfillmentChannel) {
        FulfillmentChannel = fulfillmentChannel;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public int getNumberOfItemsShipped() {
        return numberOfItemsShipped;
    }

    public void setNumberOfItemsShipped(int numberOfItemsShipped) {
        this.numberOfItemsShipped = numberOfItemsShipped;
    }

    public int getNumberOfItemsUnshipped() {
        return numberOfItemsUnshipped;
    }

    public void setNumberOfItemsUnshipped(int numberOfItemsUnshipped) {
        this.numberOfItemsUnshipped = numberOfItemsUnshipped;
    }

    public String getAmazonOrderId() {
        return amazonOrderId;
    }

    public void setAmazonOrderId(String amazonOrderId) {
        this.amazonOrderId = amazonOrderId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean isBusinessOrder() {
        return isBusinessOrder;
    }

    public void setIsBusinessOrder(boolean businessOrder) {
        isBusinessOrder = businessOrder;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public boolean isPrime() {
        return isPrime;
    }

    public void setIsPrime(boolean prime) {
        isPrime = prime;
    }

    public boolean isPremiumOrder() {
        return isPremiumOrder;
    }

    public void setIsPremiumOrder(boolean premiumOrder) {
        isPremiumOrder = premiumOrder;
    }

    /**
     * Returns the nested object itself, so changes to it alter this order.
     */
    public OrderTotal getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(OrderTotal orderTotal) {
        this.orderTotal = orderTotal;
    }

    /**
     * Returns the stored list, not a copy; adding or removing items through it changes this order,
     * and it may be null as noted at the field.
     */
    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show in this
     * order.
     */
    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setIsNotified(boolean notified) {
        isNotified = notified;
    }
}
