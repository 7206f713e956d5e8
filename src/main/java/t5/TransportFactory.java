/*
 * Creates a Transport from a name, an Encoding and an EventContext.
 */
package t5;

import w5.Transport;

public interface TransportFactory {
    Transport create(String name, Encoding encoding, EventContext transformer);
}
