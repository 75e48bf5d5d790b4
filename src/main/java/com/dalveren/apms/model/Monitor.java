package com.dalveren.apms.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The APMS upload messages. {@link Info} is a batch of encoded records: field 1, repeated bytes.
 */
public final class Monitor {
    private Monitor() {
    }

    public static final class Info {
        private final List<ByteString> data;

        private Info(List<ByteString> data) {
            this.data = Collections.unmodifiableList(new ArrayList<>(data));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            int size = 0;
            for (ByteString item : data) {
                size += CodedOutputStream.computeBytesSize(1, item);
            }
            byte[] result = new byte[size];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            try {
                for (ByteString item : data) {
                    output.writeBytes(1, item);
                }
                output.checkNoSpaceLeft();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }

        public static final class Builder {
            private final List<ByteString> data = new ArrayList<>();

            public Builder addAllData(Iterable<? extends ByteString> values) {
                for (ByteString value : values) {
                    data.add(value);
                }
                return this;
            }

            public Info build() {
                return new Info(data);
            }
        }
    }
}
