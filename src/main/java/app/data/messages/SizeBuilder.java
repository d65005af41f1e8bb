package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class SizeBuilder extends ProtoBuilder<Size, SizeBuilder> implements ProtoMessageView {
    public SizeBuilder() {
        super(Size.getDefaultInstance());
    }

    public final SizeBuilder setWidth(int width) {
        // a built message is copied before it is changed
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Size.setWidth((Size) this.instance, width);
        return this;
    }

    public final SizeBuilder setHeight(int height) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Size.setHeight((Size) this.instance, height);
        return this;
    }

    public SizeBuilder(BuilderAccess access) {
        super(Size.getDefaultInstance());
    }
}
