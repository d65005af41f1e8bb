/*
 * Panel is a message with title and caption strings, an enabled flag and an enum-valued level,
 * plus a registered default instance returned by both static getters. getLevel maps the stored
 * number through Color.forNumber, and ColorVerifier sits in the six-entry field table built by
 * dynamicMethod. dynamicMethod also reads and stores the initialization flag and creates Panel and
 * PanelBuilder objects.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Panel extends ProtoMessage<Panel, PanelBuilder> implements MessageLiteOrBuilder {
    private static final Panel DEFAULT_INSTANCE;
    private String title;
    private String caption;
    private int level;

    /**
     * Starts at 2, and ordinal 0 returns it until the store branch sets 1 for a non-null argument
     * or 0 for null.
     */
    private byte memoizedIsInitialized = 2;

    private int bitField0;
    private boolean enabled;

    static {
        Panel panel = new Panel();
        DEFAULT_INSTANCE = panel;
        ProtoMessage.registerDefaultInstance(Panel.class, panel);
    }

    public Panel() {
        this.title = "";
        this.caption = "";
    }

    public static Panel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Panel getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getLevel() {
        // A level that Color.forNumber maps to 0 comes back as 1, so getLevel never returns 0.
        int forNumber = Color.forNumber(this.level);
        return forNumber == 0 ? 1 : forNumber;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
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
                    return new PanelBuilder(null);
                }
                return new Panel();
            }
            Object[] fieldInfo = new Object[6];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            fieldInfo[3] = ColorVerifier.VERIFIER;
            fieldInfo[4] = "";
            fieldInfo[5] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return this.memoizedIsInitialized;
    }
}
