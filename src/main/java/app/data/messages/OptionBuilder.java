package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class OptionBuilder extends ProtoBuilder<Option, OptionBuilder> implements ProtoMessageView {
    public OptionBuilder(BuilderAccess access) {
        super(Option.getDefaultInstance());
    }
}
