/*
 * Declares an empty class with no fields or methods.
 */
package com.solrafen.snappii.iap;

public class PurchasesInfo {
}
