/*
 * One entry of a language list: a code, a display name and whether it is the chosen one; only the
 * selected flag can change after construction.
 */
package landatra.quicktruck_core.utils;

public class Pojo_Language {
    private String code = "";
    private String name = "";
    private boolean selected;

    public Pojo_Language(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
