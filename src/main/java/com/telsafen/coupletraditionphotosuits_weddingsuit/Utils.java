/*
 * Declares an empty public class with no fields or methods.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

public class Utils {
}
