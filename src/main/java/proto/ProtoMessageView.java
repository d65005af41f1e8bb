package proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * What a message and its builder both show: protobuf-javalite's MessageLiteOrBuilder.
 */
public interface ProtoMessageView extends MessageLiteOrBuilder {
}
