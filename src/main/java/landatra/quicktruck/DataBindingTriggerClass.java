/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package landatra.quicktruck;

public class DataBindingTriggerClass {
}
