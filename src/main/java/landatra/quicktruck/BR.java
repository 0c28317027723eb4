package landatra.quicktruck;

/**
 * A generated class to help keep track of resources for the data binding library. Binding
 * library users should never modify this file.
 * <p>
 * You may add this file to your source set if you want to get data binding errors in unit
 * tests or run without the Android Gradle Plugin.
 */
public class BR {
    /**
     * Property id 0 stands for all bindable properties at once.
     */
    public static final int _all = 0;

}
