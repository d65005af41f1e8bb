/*
 * Builder for Size whose setters write width and height into the builder's message through Size's
 * static setters. Each setter returns the builder for chaining.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SizeBuilder extends GeneratedMessageLite.Builder<Size, SizeBuilder> implements MessageLiteOrBuilder {
    public SizeBuilder() {
        super(Size.getDefaultInstance());
    }

    public final SizeBuilder setWidth(int width) {
        // a built message is copied before it is changed
        if (this.isBuilt) {
            copyOnWrite();
            // Reset so that the next setter, for example setHeight after setWidth, changes the
            // copy without copying again.
            this.isBuilt = false;
        }
        Size.setWidth(this.instance, width);
        return this;
    }

    public final SizeBuilder setHeight(int height) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Size.setHeight(this.instance, height);
        return this;
    }

    public SizeBuilder(BuilderAccess access) {
        super(Size.getDefaultInstance());
    }
}
