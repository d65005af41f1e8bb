/*
 * Builds LabelItem messages, each builder starting from the default instance that LabelItem
 * registers when its class loads.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LabelItemBuilder extends GeneratedMessageLite.Builder<LabelItem, LabelItemBuilder> implements MessageLiteOrBuilder {
    LabelItemBuilder() {
        super(LabelItem.getDefaultInstance());
    }
}
