/*
 * Holds six string fields for a notification entry, each defaulting to empty. The fields are
 * package-private, so code outside this package can reach them only through the getters and
 * setters.
 */
package landatra.quicktruck.pojo;

public class Pojo_Notification {

    String Notification_ID = "";

    public String getNotification_ID() {
        return Notification_ID;
    }

    public void setNotification_ID(String notification_ID) {
        Notification_ID = notification_ID;
    }

    String Header = "";
    /**
     * Stored as text; no date format is parsed or checked.
     */
    String Date = "";
    String Title = "";
    String Description = "";
    /**
     * A String rather than a boolean, so whatever marker a caller stores is kept verbatim.
     */
    String Read = "";

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRead() {
        return Read;
    }

    public void setRead(String read) {
        Read = read;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
