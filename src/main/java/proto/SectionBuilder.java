/*
 * Builds Section messages, each builder starting from the default instance that Section registers
 * when its class loads.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SectionBuilder extends GeneratedMessageLite.Builder<Section, SectionBuilder> implements MessageLiteOrBuilder {
    SectionBuilder() {
        super(Section.getDefaultInstance());
    }
}
