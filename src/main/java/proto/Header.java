package proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The header message of a Catalog, with no fields of its own.
 */
public final class Header extends ProtoMessage<Header, HeaderBuilder> implements MessageLiteOrBuilder {
    private static final Header DEFAULT_INSTANCE;

    static {
        Header message = new Header();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(Header.class, message);
    }

    public static Header getDefaultInstance() {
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
                return new Header();
            case 4:
                return new HeaderBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
