/*
 * An empty public class that declares no fields or methods.
 */
package com.selneto.privacyvault;

public class DataBindingTriggerClass {
}
