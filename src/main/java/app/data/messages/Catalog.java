/*
 * Catalog is a message with a Header, title, subtitle and footer strings, and four repeated fields
 * holding Section, Note, String tag and LabelItem values. A static block builds and registers the
 * one default instance. getDefaultInstance, getInstance and dynamicMethod's ordinal 5 all return
 * that instance. The string and list getters return the stored fields as they are, while getHeader
 * substitutes Header's default for a null field. dynamicMethod also reads and stores the
 * initialization flag, builds the twelve-entry field table, and creates Catalog and CatalogBuilder
 * objects.
 */
package app.data.messages;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

import proto.Header;
import proto.LabelItem;
import proto.ProtoMessage;
import proto.Section;

public final class Catalog extends ProtoMessage<Catalog, CatalogBuilder> implements MessageLiteOrBuilder {
    private static final Catalog DEFAULT_INSTANCE;
    private int bitField0;
    private Header header;
    /**
     * Ordinal 0 reads this cache. It stays 2 until the store branch writes 1 for a non-null
     * argument or 0 for a null one.
     */
    private byte memoizedIsInitialized = 2;
    private String title;
    private String subtitle;
    private Internal.ProtobufList<Section> sections;
    private Internal.ProtobufList<Note> notes;
    private Internal.ProtobufList<String> tags;
    private Internal.ProtobufList<LabelItem> labels;
    private String footer;

    static {
        Catalog catalog = new Catalog();
        DEFAULT_INSTANCE = catalog;
        ProtoMessage.registerDefaultInstance(Catalog.class, catalog);
    }

    public Catalog() {
        this.title = "";
        this.subtitle = "";
        this.sections = ProtoMessage.emptyList();
        this.notes = ProtoMessage.emptyList();
        this.tags = ProtoMessage.emptyList();
        this.labels = ProtoMessage.emptyList();
        this.footer = "";
    }

    public final Header getHeader() {
        Header header = this.header;
        // The constructor never sets header, so a fresh Catalog returns Header's default here
        // instead of null.
        return header == null ? Header.getDefaultInstance() : header;
    }

    public static Catalog getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Catalog getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List<LabelItem> getLabelsList() {
        return this.labels;
    }

    public final List<Note> getNotesList() {
        return this.notes;
    }

    public final List<Section> getSectionsList() {
        return this.sections;
    }

    public final List<String> getTagsList() {
        return this.tags;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        // Method 1 gives ordinal 0 and returns the cached flag, and method 3 gives ordinal 2 and
        // builds the field table. Methods 4, 5 and 6 return a new Catalog, a new CatalogBuilder
        // and the default instance. Method 2, or any number outside 1 to 6, reaches the store
        // branch.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            this.memoizedIsInitialized = argument != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new CatalogBuilder(null);
                }
                return new Catalog();
            }
            Object[] fieldInfo = new Object[12];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            fieldInfo[3] = "";
            fieldInfo[4] = "";
            fieldInfo[5] = Section.class;
            fieldInfo[6] = "";
            fieldInfo[7] = Note.class;
            fieldInfo[8] = "";
            fieldInfo[9] = "";
            fieldInfo[10] = LabelItem.class;
            fieldInfo[11] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return this.memoizedIsInitialized;
    }
}
