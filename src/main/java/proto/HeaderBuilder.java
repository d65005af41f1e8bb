package proto;

public final class HeaderBuilder extends ProtoBuilder<Header, HeaderBuilder> implements ProtoMessageView {
    HeaderBuilder() {
        super(Header.getDefaultInstance());
    }
}
