/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * one membership plan of the /plans reply.
 */
package com.zsxf.framework.bean;

public class RechageBean {
    private String name;
    private String description;
    private double price;
    private double salePrice;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }
}
