/*
 * Label is a message with a key string and a value string, both empty in new instances. Its one
 * default instance is registered when the class loads and returned by both static getters.
 * dynamicMethod lets the runtime read and store the initialization flag, build the three-entry
 * field table, and create Label and LabelBuilder objects.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Label extends ProtoMessage<Label, LabelBuilder> implements MessageLiteOrBuilder {
    private static final Label DEFAULT_INSTANCE;
    private String key;
    private String value;

    /**
     * Starts at 2. Ordinal 0 returns it, and the store branch overwrites it with 1 or 0 depending
     * on whether its argument is null.
     */
    private byte memoizedIsInitialized = 2;

    private int bitField0;

    static {
        Label label = new Label();
        DEFAULT_INSTANCE = label;
        ProtoMessage.registerDefaultInstance(Label.class, label);
    }

    public Label() {
        this.key = "";
        this.value = "";
    }

    public static Label getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Label getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        // For example, method 3 gives ordinal 2 and returns the field table built against
        // DEFAULT_INSTANCE, while method 6 gives ordinal 5 and returns that instance itself.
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
                    return new LabelBuilder(null);
                }
                return new Label();
            }
            Object[] fieldInfo = new Object[3];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return this.memoizedIsInitialized;
    }
}
