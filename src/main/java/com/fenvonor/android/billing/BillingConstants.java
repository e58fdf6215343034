/*
 * Holds the product id that PurchaseHandler queries and matches for the full version.
 */
package com.fenvonor.android.billing;

public interface BillingConstants {

  String FULLVERSION = "full_version";

}
