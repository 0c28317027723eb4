/*
 * Holds one cancel reason's text with a selection flag. A boolean field defaults to false in Java,
 * so a new reason starts unselected.
 */
package landatra.quicktruck.pojo;

public class PojoCancelReasons {
    private String reasons = "";
    private boolean selection;

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
