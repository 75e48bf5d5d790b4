package event;

/**
 * Posted by the music chooser when one of its pages comes to the front.
 */
public class PageSelectedEvent {
    public final int pageIndex;

    public PageSelectedEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
