// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the waterfall response (sign and waterfall), with ADAPTER, which writes and
// reads it as data: the sign, whether a waterfall follows, and its strategy_expire_timestamp.
package com.velrilio.sdk.models;

import com.czhj.wire.ProtoAdapter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class WaterfallResponse {

    /**
     * Uses Java data-stream fields, where a Wire-generated adapter uses the protobuf wire format.
     */
    public static final ProtoAdapter<WaterfallResponse> ADAPTER = new ProtoAdapter<WaterfallResponse>() {
        @Override
        public WaterfallResponse decode(InputStream in) throws IOException {
            DataInputStream data = new DataInputStream(in);
            String sign = data.readBoolean() ? data.readUTF() : null;
            Waterfall waterfall = data.readBoolean() ? new Waterfall(data.readLong()) : null;
            return new WaterfallResponse(sign, waterfall);
        }

        @Override
        public void encode(OutputStream out, WaterfallResponse value) throws IOException {
            DataOutputStream data = new DataOutputStream(out);
            data.writeBoolean(value.sign != null);
            if (value.sign != null) {
                data.writeUTF(value.sign);
            }
            data.writeBoolean(value.waterfall != null);
            if (value.waterfall != null) {
                data.writeLong(value.waterfall.strategy_expire_timestamp);
            }
            data.flush();
        }
    };

    public final String sign;
    public final Waterfall waterfall;

    public WaterfallResponse(String sign, Waterfall waterfall) {
        this.sign = sign;
        this.waterfall = waterfall;
    }

    public void encode(OutputStream out) throws IOException {
        ADAPTER.encode(out, this);
    }
}
