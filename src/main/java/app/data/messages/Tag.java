/*
 * Tag is a message with name and value strings, both empty in new instances. Its default instance
 * is registered when the class loads and returned by both static getters. dynamicMethod lets the
 * runtime read and store the initialization flag, build the three-entry field table, and create
 * Tag and TagBuilder objects.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Tag extends ProtoMessage<Tag, TagBuilder> implements MessageLiteOrBuilder {
    private static final Tag DEFAULT_INSTANCE;
    private String name;

    /**
     * Begins at 2 and is what ordinal 0 returns; the store branch replaces it with 1 or 0.
     */
    private byte memoizedIsInitialized = 2;

    private String value;
    private int bitField0;

    static {
        Tag tag = new Tag();
        DEFAULT_INSTANCE = tag;
        ProtoMessage.registerDefaultInstance(Tag.class, tag);
    }

    public Tag() {
        this.name = "";
        this.value = "";
    }

    public static Tag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Tag getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        // For instance, method 5 gives ordinal 4 and yields a new TagBuilder, while method 0 gives
        // ordinal -1 and falls into the store branch.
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
                    return new TagBuilder(null);
                }
                return new Tag();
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
