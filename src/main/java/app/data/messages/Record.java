package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

/**
 * The home or work message of a Location, with no fields of its own.
 */
public final class Record extends ProtoMessage<Record, RecordBuilder> implements MessageLiteOrBuilder {
    private static final Record DEFAULT_INSTANCE;

    static {
        Record message = new Record();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(Record.class, message);
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Record getInstance() {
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
                return new Record();
            case 4:
                return new RecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
