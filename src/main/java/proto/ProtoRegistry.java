package proto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * The extensions known while parsing: a protobuf-javalite ExtensionRegistryLite.
 */
public final class ProtoRegistry {
    final ExtensionRegistryLite registry;

    public ProtoRegistry(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
