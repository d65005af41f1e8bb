package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class LabelBuilder extends ProtoBuilder<Label, LabelBuilder> implements ProtoMessageView {
    public LabelBuilder(BuilderAccess access) {
        super(Label.getDefaultInstance());
    }
}
