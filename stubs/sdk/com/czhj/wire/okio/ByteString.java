// Stand-in for the Wire/okio ByteString bundled in the com.velrilio.sdk ad SDK (not served): an immutable byte string.
package com.czhj.wire.okio;

public final class ByteString {

    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return new ByteString(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
