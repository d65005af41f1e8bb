package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class TagBuilder extends ProtoBuilder<Tag, TagBuilder> implements ProtoMessageView {
    public TagBuilder(BuilderAccess access) {
        super(Tag.getDefaultInstance());
    }
}
