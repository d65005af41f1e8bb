package proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A message of a Catalog's repeated labels, with no fields of its own.
 */
public final class LabelItem extends ProtoMessage<LabelItem, LabelItemBuilder> implements MessageLiteOrBuilder {
    private static final LabelItem DEFAULT_INSTANCE;

    static {
        LabelItem message = new LabelItem();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(LabelItem.class, message);
    }

    public static LabelItem getDefaultInstance() {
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
                return new LabelItem();
            case 4:
                return new LabelItemBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
