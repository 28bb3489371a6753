/*
 * Customer details, namely the raw type text, loyalty points, prepaid data and invoice, with two
 * different ways of reading the type.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomerInfo implements Serializable {
    public static enum CustomerType {
        POSTPAY,
        PREPAY,
        HYBRID,
        Fixed_VoIP,
        ORO_Fixed_VoIP,
        ORO_Fixed_TV_STB,
        Fixed_TV_Line,
        DTH_LINE,
        BROADBAND,
        UNKNOWN}

    public String customerType;

    BigDecimal otyPointValue;
    String otyInfo;
    BigDecimal otyPoints;
    CustomerPrePayInfo prepayInfo;
    public CustomerInvoice invoice;

    public CustomerInvoice getInvoice() {
        return invoice;
    }

    public String getOtyInfo() {
        return otyInfo;
    }

    public BigDecimal getOtyPoints() {
        return otyPoints;
    }

    public BigDecimal getOtyPointsValue() {
        return otyPointValue;
    }

    public CustomerPrePayInfo getPrePayInfo() {
        return prepayInfo;
    }


    /**
     * Maps the raw customerType text onto the enum by exact, case-sensitive name. "PREPAY" gives
     * PREPAY, while "prepay", null or any unknown text is caught and gives UNKNOWN.
     */
    public CustomerType getSubscriberType()
    {
        try {
            return CustomerType.valueOf(customerType);
        }
        catch (Exception e)
        {
            return CustomerType.UNKNOWN;
        }
    }

    /**
     * Compares case-insensitively, unlike getSubscriberType, so "Prepay" counts here yet maps to
     * UNKNOWN there. It also requires prepayInfo to be present, so a prepay type without those
     * details reports false.
     */
    public boolean isPrepay() {
        return (customerType!=null && customerType.toLowerCase().equals("prepay") && prepayInfo != null);
    }

}
