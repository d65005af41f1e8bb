package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class PanelBuilder extends ProtoBuilder<Panel, PanelBuilder> implements ProtoMessageView {
    public PanelBuilder(BuilderAccess access) {
        super(Panel.getDefaultInstance());
    }
}
