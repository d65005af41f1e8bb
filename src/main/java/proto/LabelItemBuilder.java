package proto;

public final class LabelItemBuilder extends ProtoBuilder<LabelItem, LabelItemBuilder> implements ProtoMessageView {
    LabelItemBuilder() {
        super(LabelItem.getDefaultInstance());
    }
}
