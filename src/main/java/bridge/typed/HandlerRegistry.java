/*
 * Abstract source that supplies the list of web request handlers.
 */
package bridge.typed;

import java.util.List;

public abstract class HandlerRegistry {

    public abstract List<WebRequest> getHandlers();

}
