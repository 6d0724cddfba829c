// Stand-in for the Wire ProtoAdapter bundled in the com.velrilio.sdk ad SDK (not served): reads and writes
// one message type from and to a stream.
package com.czhj.wire;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ProtoAdapter<E> {

    public abstract E decode(InputStream in) throws IOException;

    public abstract void encode(OutputStream out, E value) throws IOException;
}
