/*
 * Declares the ProtoEnumMap for Color and adds no members of its own.
 */
package app.data.messages;

import proto.ProtoEnumMap;

public final class ColorConverter implements ProtoEnumMap<Color> {}
