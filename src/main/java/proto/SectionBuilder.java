package proto;

public final class SectionBuilder extends ProtoBuilder<Section, SectionBuilder> implements ProtoMessageView {
    SectionBuilder() {
        super(Section.getDefaultInstance());
    }
}
