/*
 * Declares a public class with no fields or methods.
 */
package com.selneto.privacyvault.util;

public class DownloadConfirmHelper {
}
