/*
 * Batch is a lite protobuf message that holds a name and a list of Entry values. A static block
 * creates its one shared default instance and registers it when the class loads. Batch has no
 * accessors, so the runtime reaches its fields only through dynamicMethod. That method returns the
 * default instance, new Batch and BatchBuilder objects, and the four-entry field table.
 */
package app.data.messages;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Batch extends ProtoMessage<Batch, BatchBuilder> implements MessageLiteOrBuilder {
    private static final Batch DEFAULT_INSTANCE;
    private Internal.ProtobufList<Entry> entries;
    private String name;
    private int bitField0;

    static {
        Batch batch = new Batch();
        DEFAULT_INSTANCE = batch;
        ProtoMessage.registerDefaultInstance(Batch.class, batch);
    }

    public Batch() {
        this.name = "";
        this.entries = ProtoMessage.emptyList();
    }

    // The ordinal selects the requested operation; any other one returns null.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BatchBuilder(null);
                }
                return new Batch();
            }
            Object[] fieldInfo = new Object[4];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            fieldInfo[3] = Entry.class;
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        // Batch keeps no initialization flag, so ordinal 0 always reports 1 (initialized). Ordinal
        // 1 reaches the null branch and stores nothing.
        return (byte) 1;
    }

    public static Batch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
