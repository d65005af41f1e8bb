package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class RecordBuilder extends ProtoBuilder<Record, RecordBuilder> implements ProtoMessageView {
    public RecordBuilder(BuilderAccess access) {
        super(Record.getDefaultInstance());
    }
}
