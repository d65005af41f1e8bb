package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class NoteBuilder extends ProtoBuilder<Note, NoteBuilder> implements ProtoMessageView {
    public NoteBuilder(BuilderAccess access) {
        super(Note.getDefaultInstance());
    }
}
