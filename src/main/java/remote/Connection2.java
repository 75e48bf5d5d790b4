package remote;

/**
 * The end point a remote callback hands back; its id is -1 when the answer carries none.
 */
public class Connection2 {
    public final int id;

    public Connection2(int id) {
        this.id = id;
    }
}
