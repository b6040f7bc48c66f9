/*
 * Holds a title, a summary and an int code, with getters for those three; the no-argument
 * constructor leaves the strings null and the numbers zero.
 */
package app.model;

public class RecordWithCode {
    public String title;
    public String summary;
    public int code;

    /**
     * Neither constructor sets flags and it has no getter, so it starts at zero.
     */
    public int flags;

    public RecordWithCode() {
    }

    public String getTitle(){
        return title;
    }

    public String getSummary(){
        return summary;
    }

    public int getCode(){
        return code;
    }

    public RecordWithCode(int code, String title, String summary) {
        this.title = title;
        this.summary = summary;
        this.code = code;
    }
}
