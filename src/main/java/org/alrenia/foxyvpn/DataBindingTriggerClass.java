/*
 * An empty class with no fields or methods.
 */
package org.alrenia.foxyvpn;

public class DataBindingTriggerClass {
}
