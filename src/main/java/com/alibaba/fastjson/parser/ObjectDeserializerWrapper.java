package com.alibaba.fastjson.parser;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

import compat.ObjectDeserializerDefaults;
import reader.FieldReader;
import reader.ObjectReader;
import reader.ObjectReaderDefaults;
import reader.ObjectReaderProvider;

/**
 * Presents a fastjson2 ObjectReader through the fastjson 1.x ObjectDeserializer interface.
 */
final class ObjectDeserializerWrapper
        implements com.alibaba.fastjson.parser.deserializer.ObjectDeserializer {
    private final ObjectReader raw;

    public ObjectDeserializerWrapper(
            ObjectReader raw
    ) {
        this.raw = raw;
    }

    @Override
    @Deprecated
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // Only this method reaches raw, reading from the parser's underlying fastjson2 reader with
        // no extra feature bits (0L).
        return (T) raw.readObject(parser.getRawReader(), type, fieldName, 0L);
    }

    @Override
    public int getFastMatchToken() {
        // The remaining methods pass this wrapper, not raw, to the shared default helpers, so any
        // overrides raw has are not consulted here.
        return ObjectDeserializerDefaults.getFastMatchToken(this);
    }


    @Override
    public Object createInstance(Map map, JSONReader.Feature... features) {
        return ObjectReaderDefaults.createInstance(this, map, features);
    }

    @Override
    public Object createInstance() {
        return ObjectReaderDefaults.createInstance(this);
    }

    @Override
    public Object createInstance(long features) {
        return ObjectReaderDefaults.createInstance(this, features);
    }

    @Override
    public Object createInstanceNoneDefaultConstructor(Map map) {
        return ObjectReaderDefaults.createInstanceNoneDefaultConstructor(this, map);
    }

    @Override
    public Object createInstance(Collection typeKey) {
        return ObjectReaderDefaults.createInstance(this, typeKey);
    }

    @Override
    public Object createInstance(Map map, long features) {
        return ObjectReaderDefaults.createInstance(this, map, features);
    }

    @Override
    public String getTypeKey() {
        return ObjectReaderDefaults.getTypeKey(this);
    }
    @Override
    public long getTypeKeyHash() {
        return ObjectReaderDefaults.getTypeKeyHash(this);
    }
    @Override
    public FieldReader getFieldReader(long hashCode) {
        return ObjectReaderDefaults.getFieldReader(this, hashCode);
    }

    @Override
    public FieldReader getFieldReader(String fieldName) {
        return ObjectReaderDefaults.getFieldReader(this, fieldName);
    }


    @Override
    public Function getBuildFunction() {
        return ObjectReaderDefaults.getBuildFunction(this);
    }


    @Override
    public ObjectReader autoType(JSONReader.Context typeKey, long typeHash) {
        return ObjectReaderDefaults.autoType(this, typeKey, typeHash);
    }

    @Override
    public long getFeatures() {
        return ObjectReaderDefaults.getFeatures(this);
    }

    @Override
    public ObjectReader autoType(ObjectReaderProvider context, long typeHash) {
        return ObjectReaderDefaults.autoType(this, context, typeHash);
    }


    @Override
    public Object readJSONBObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectReaderDefaults.readJSONBObject(this, reader, fieldType, fieldName, features);
    }

    @Override
    public Object readObject(JSONReader reader) {
        return ObjectReaderDefaults.readObject(this, reader);
    }

    @Override
    public Object readObject(JSONReader reader, long features) {
        return ObjectReaderDefaults.readObject(this, reader, features);
    }

    @Override
    public Object readArrayMappingJSONBObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectReaderDefaults.readArrayMappingJSONBObject(this, reader, fieldType, fieldName, features);
    }

    @Override
    public Object readArrayMappingObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectReaderDefaults.readArrayMappingObject(this, reader, fieldType, fieldName, features);
    }

    @Override
    public Class getObjectClass() {
        return ObjectReaderDefaults.getObjectClass(this);
    }

    @Override
    public Object readObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        // Uses the ObjectDeserializerDefaults variant, like getFastMatchToken, rather than
        // ObjectReaderDefaults.
        return ObjectDeserializerDefaults.readObject(this, reader, fieldType, fieldName, features);
    }
    @Override
    public FieldReader getFieldReaderLCase(long hashCode) {
        return ObjectReaderDefaults.getFieldReaderLCase(this, hashCode);
    }
    @Override
    public boolean setFieldValue(Object object, String key, long hashCode, int value) {
        return ObjectReaderDefaults.setFieldValue(this, object, key, hashCode, value);
    }
    @Override
    public boolean setFieldValue(Object object, String key, long hashCode, long value) {
        return ObjectReaderDefaults.setFieldValue(this, object, key, hashCode, value);
    }
}
