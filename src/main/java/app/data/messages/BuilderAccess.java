package app.data.messages;

/**
 * Parameter type of the builders' constructors that the messages call (always with null); never created.
 */
final class BuilderAccess {
    private BuilderAccess() {
    }
}
