/*
 * Builder for Panel, seeded from Panel's default instance; the BuilderAccess argument goes unused.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PanelBuilder extends GeneratedMessageLite.Builder<Panel, PanelBuilder> implements MessageLiteOrBuilder {
    public PanelBuilder(BuilderAccess access) {
        super(Panel.getDefaultInstance());
    }
}
