/*
 * Envelope is a message carrying a list of Segment items, a kind number, a text string and raw
 * bytes, with one shared default instance registered when the class loads. parseFrom decodes a
 * byte array against that default instance using the given extension registry, and throws
 * InvalidProtocolBufferException on malformed input. dynamicMethod serves the runtime with the
 * initialization flag, new Envelope and EnvelopeBuilder objects, and a seven-entry field table in
 * which KindVerifier checks the enum-valued entry.
 */
package app.data.messages;

import androidx.annotation.RecentlyNonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

import proto.ProtoMessage;

public final class Envelope extends ProtoMessage<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
    private static final Envelope DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    // 2 = not checked yet, 1 = initialized, 0 = not initialized
    private byte memoizedIsInitialized = 2;

    /**
     * These inline defaults run for every construction, the default instance included. Each
     * Envelope therefore starts with no items, empty text, empty bytes and kind 0.
     */
    private Internal.ProtobufList<Segment> items = ProtoMessage.emptyList();
    private String text = "";
    private ByteString rawBytes = ByteString.EMPTY;

    static {
        Envelope envelope = new Envelope();
        DEFAULT_INSTANCE = envelope;
        ProtoMessage.registerDefaultInstance(Envelope.class, envelope);
    }

    public static Envelope parseFrom(byte[] bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @RecentlyNonNull
    public final List<Segment> getItemsList() {
        return items;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    @RecentlyNonNull
    public final Object dynamicMethod(int method, @RecentlyNonNull Object argument, @RecentlyNonNull Object secondArgument) {
        // Ordinal 0 returns the cached flag. Any ordinal outside 0 and 2 to 5 stores 1 for a
        // non-null argument and 0 for null; for example, method 2 gives ordinal 1.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            this.memoizedIsInitialized = argument != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new EnvelopeBuilder(null);
                }
                return new Envelope();
            }
            Object[] fieldInfo = new Object[7];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = Segment.class;
            fieldInfo[3] = "";
            fieldInfo[4] = KindVerifier.VERIFIER;
            fieldInfo[5] = "";
            fieldInfo[6] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return this.memoizedIsInitialized;
    }
}
