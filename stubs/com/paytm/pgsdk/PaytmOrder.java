package com.paytm.pgsdk;

import java.util.Map;

/**
 * Stand-in for the billing provider's order (billing is not rebuilt here): holds the request
 * parameters.
 */
public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }
}
