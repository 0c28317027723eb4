/*
 * Pairs a help question with its id, both strings that start empty and change only through the
 * setters.
 */
package landatra.quicktruck.pojo;

public class HelpQuestion {
    private String id = "";
    private String question = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
