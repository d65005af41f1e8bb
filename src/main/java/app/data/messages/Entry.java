package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

/**
 * A message of a Batch's repeated entries, with no fields of its own.
 */
public final class Entry extends ProtoMessage<Entry, EntryBuilder> implements MessageLiteOrBuilder {
    private static final Entry DEFAULT_INSTANCE;

    static {
        Entry message = new Entry();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(Entry.class, message);
    }

    public static Entry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // The ordinal selects the requested operation; any other one returns null.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new Entry();
            case 4:
                return new EntryBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
