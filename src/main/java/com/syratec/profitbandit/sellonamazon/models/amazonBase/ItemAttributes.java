package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The ns2:ItemAttributes of a product. Only the attributes the app reads are mapped and the many
 * others are skipped; any that is absent stays null.
 */
@Root(name = "ItemAttributes", strict = false)
public class ItemAttributes implements Serializable {

    /**
     * Author elements repeat directly under ItemAttributes, one per author.
     */
    @ElementList(entry = "Author", inline = true, required = false)
    private List<String> authorList;

    @Element(name = "Binding", required = false)
    private String binding;

    @Element(name = "ItemDimensions", required = false)
    private ItemDimensions itemDimensions;

    @Element(name = "ListPrice", required = false)
    private ListPrice listPrice;

    @Element(name = "PackageDimensions", required = false)
    private PackageDimensions packageDimensions;

    @Element(name = "ProductGroup", required = false)
    private String productGroup;

    @Element(name = "ProductTypeName", required = false)
    private String productTypeName;

    @Element(name = "SmallImage", required = false)
    private SmallImage smallImage;

    @Element(name = "Title", required = false)
    private String title;

    /**
     * Null when the product has no Author element.
     */
    public String[] getAuthors() {
        return authorList != null ? authorList.toArray(new String[0]) : null;
    }

    public String getBinding() {
        return binding;
    }

    public ItemDimensions getItemDimensions() {
        return itemDimensions;
    }

    public ListPrice getListPrice() {
        return listPrice;
    }

    public PackageDimensions getPackageDimensions() {
        return packageDimensions;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public SmallImage getSmallImage() {
        return smallImage;
    }

    public String getTitle() {
        return title;
    }
}
