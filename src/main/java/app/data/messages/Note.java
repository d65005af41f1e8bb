/*
 * Note is a message with title, body and author strings and an enum-valued priority, plus a
 * default instance registered when the class loads. getPriority maps the stored number through
 * Shape.forNumber, and ShapeVerifier sits in the six-entry field table that dynamicMethod builds.
 * dynamicMethod also returns new Note and NoteBuilder objects and the default instance. Having no
 * cached flag, its ordinal 0 always reports 1.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Note extends ProtoMessage<Note, NoteBuilder> implements MessageLiteOrBuilder {
    private static final Note DEFAULT_INSTANCE;
    private String title;
    /**
     * Holds the raw enum number; it starts at 0 because the constructor leaves it unset.
     */
    private int priority;
    private String body;
    private String author;
    private int bitField0;

    static {
        Note note = new Note();
        DEFAULT_INSTANCE = note;
        ProtoMessage.registerDefaultInstance(Note.class, note);
    }

    public Note() {
        this.title = "";
        this.body = "";
        this.author = "";
    }

    public static Note getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Note getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getBody() {
        return this.body;
    }

    public final int getPriority() {
        // When Shape.forNumber gives 0 for the stored number, 1 is returned instead. Any other
        // result passes through unchanged, so this getter never returns 0.
        int forNumber = Shape.forNumber(this.priority);
        return forNumber == 0 ? 1 : forNumber;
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
                    return new NoteBuilder(null);
                }
                return new Note();
            }
            Object[] fieldInfo = new Object[6];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = ShapeVerifier.VERIFIER;
            fieldInfo[3] = "";
            fieldInfo[4] = "";
            fieldInfo[5] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return (byte) 1;
    }
}
