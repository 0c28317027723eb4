/*
 * Carries an app's version name and package name, both "" until set, through plain getters and
 * setters.
 */
package landatra.quicktruck_core.utils;

public class Pojo_App_Information {
    private String version_name = "";
    private String package_name = "";

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
