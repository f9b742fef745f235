/*
 * Holds a frame's note, title and link as a serializable bean. Title and link have getters and
 * setters; note can only be set.
 */
package app.calroren.photoframe.bannerphotoframe;

import java.io.Serializable;

public class FrameItem implements Serializable {

    String note;
    String title;
    String link;

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link2) {
        this.link = link2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }


    public void setNote(String note2) {
        this.note = note2;
    }
}
