package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class EntryBuilder extends ProtoBuilder<Entry, EntryBuilder> implements ProtoMessageView {
    public EntryBuilder(BuilderAccess access) {
        super(Entry.getDefaultInstance());
    }
}
