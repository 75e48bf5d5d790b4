/*
 * Creates a Transport from a transport name, a payload class and a byte-array transformer. One
 * method also takes an Encoding; the other is deprecated.
 */
package transport;

public interface TransportFactory {

    @Deprecated
    <T> Transport<T> createTransport(String transportName, Class<T> type, Transformer<T, byte[]> transformer);

    <T> Transport<T> createTransportWithEncoding(String transportName, Class<T> type, Encoding enc, Transformer<T, byte[]> transformer);
}
