/*
 * Builds Header messages, each builder starting from the default instance that Header registers
 * when its class loads.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class HeaderBuilder extends GeneratedMessageLite.Builder<Header, HeaderBuilder> implements MessageLiteOrBuilder {
    HeaderBuilder() {
        super(Header.getDefaultInstance());
    }
}
