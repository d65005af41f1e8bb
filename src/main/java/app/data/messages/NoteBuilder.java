/*
 * Builder for Note, seeded from Note's default instance; the BuilderAccess argument is not used.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NoteBuilder extends GeneratedMessageLite.Builder<Note, NoteBuilder> implements MessageLiteOrBuilder {
    public NoteBuilder(BuilderAccess access) {
        super(Note.getDefaultInstance());
    }
}
