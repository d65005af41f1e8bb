package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

/**
 * A lite message of this package, with no fields of its own.
 */
public final class Option extends ProtoMessage<Option, OptionBuilder> implements MessageLiteOrBuilder {
    private static final Option DEFAULT_INSTANCE;

    static {
        Option message = new Option();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(Option.class, message);
    }

    public static Option getDefaultInstance() {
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
                return new Option();
            case 4:
                return new OptionBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
