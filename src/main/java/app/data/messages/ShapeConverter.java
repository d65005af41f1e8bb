/*
 * Declares the ProtoEnumMap for Shape and adds no members of its own.
 */
package app.data.messages;

import proto.ProtoEnumMap;

public final class ShapeConverter implements ProtoEnumMap<Shape> {}
