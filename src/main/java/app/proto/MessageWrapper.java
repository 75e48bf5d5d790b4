/*
 * Exposes a Wire protobuf message together with an integer type code.
 */
package app.proto;

import com.squareup.wire.Message;

public interface MessageWrapper {

    int getType();
    Message getMessage();
}
