/*
 * Lets a fastjson2 ObjectReader serve where the older fastjson ObjectDeserializer interface is
 * expected. Only deserialze hands work to the wrapped reader: it gives the reader the legacy
 * parser's underlying JSONReader, the target type and the field name. Every other override calls
 * the ObjectDeserializer default body through ObjectDeserializer.super. The one piece of state is
 * the reader fixed at construction, so no call order is required.
 */
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson2.reader.FieldReader;
import com.alibaba.fastjson2.reader.ObjectReader;
import com.alibaba.fastjson2.reader.ObjectReaderProvider;

/**
 * Final, and its only field is final, so a built wrapper never changes which reader it delegates
 * to.
 */
final class ObjectDeserializerWrapper
        implements com.alibaba.fastjson.parser.deserializer.ObjectDeserializer {
    /**
     * The fastjson2 reader that parses input for deserialze. It is not checked for null, so a null
     * reader fails only when deserialze first calls readObject on it.
     */
    private final ObjectReader raw;

    /**
     * Stores the reader as given and does no other setup.
     */
    public ObjectDeserializerWrapper(
            ObjectReader raw
    ) {
        this.raw = raw;
    }

    /**
     * Legacy entry point that legacy parsing code calls.
     */
    @Override
    @Deprecated
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // The result is cast to T without a check, so a type mismatch shows up as a
        // ClassCastException where the caller assigns the value. Passing 0L adds no per-call
        // feature bits, so raw reads with whatever the JSONReader already carries.
        return (T) raw.readObject(parser.getRawReader(), type, fieldName, 0L);
    }

    @Override
    public int getFastMatchToken() {
        // The remaining methods run the interfaces' default bodies on this wrapper, not raw, so any
        // overrides raw has are not consulted here.
        return ObjectDeserializer.super.getFastMatchToken();
    }


    /**
     * This createInstance overload and the ones after it do not reach raw, so an instance built
     * through the wrapper comes from the interface default, not from the wrapped reader.
     */
    @Override
    public Object createInstance(Map map, JSONReader.Feature... features) {
        return ObjectDeserializer.super.createInstance(map, features);
    }

    @Override
    public Object createInstance() {
        return ObjectDeserializer.super.createInstance();
    }

    @Override
    public Object createInstance(long features) {
        return ObjectDeserializer.super.createInstance(features);
    }

    @Override
    public Object createInstanceNoneDefaultConstructor(Map map) {
        return ObjectDeserializer.super.createInstanceNoneDefaultConstructor(map);
    }

    @Override
    public Object createInstance(Collection typeKey) {
        return ObjectDeserializer.super.createInstance(typeKey);
    }

    @Override
    public Object createInstance(Map map, long features) {
        return ObjectDeserializer.super.createInstance(map, features);
    }

    @Override
    public String getTypeKey() {
        return ObjectDeserializer.super.getTypeKey();
    }
    @Override
    public long getTypeKeyHash() {
        return ObjectDeserializer.super.getTypeKeyHash();
    }
    @Override
    public FieldReader getFieldReader(long hashCode) {
        return ObjectDeserializer.super.getFieldReader(hashCode);
    }

    @Override
    public FieldReader getFieldReader(String fieldName) {
        return ObjectDeserializer.super.getFieldReader(fieldName);
    }


    @Override
    public Function getBuildFunction() {
        return ObjectDeserializer.super.getBuildFunction();
    }


    /**
     * Both autoType overloads, one taking a JSONReader.Context and one an ObjectReaderProvider,
     * also use the defaults. Any type lookup raw itself performs is therefore not visible through
     * these two methods.
     */
    @Override
    public ObjectReader autoType(JSONReader.Context typeKey, long typeHash) {
        return ObjectDeserializer.super.autoType(typeKey, typeHash);
    }

    @Override
    public long getFeatures() {
        return ObjectDeserializer.super.getFeatures();
    }

    @Override
    public ObjectReader autoType(ObjectReaderProvider context, long typeHash) {
        return ObjectDeserializer.super.autoType(context, typeHash);
    }


    @Override
    public Object readJSONBObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectDeserializer.super.readJSONBObject(reader, fieldType, fieldName, features);
    }

    @Override
    public Object readObject(JSONReader reader) {
        return ObjectDeserializer.super.readObject(reader);
    }

    @Override
    public Object readObject(JSONReader reader, long features) {
        return ObjectDeserializer.super.readObject(reader, features);
    }

    @Override
    public Object readArrayMappingJSONBObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectDeserializer.super.readArrayMappingJSONBObject(reader, fieldType, fieldName, features);
    }

    @Override
    public Object readArrayMappingObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        return ObjectDeserializer.super.readArrayMappingObject(reader, fieldType, fieldName, features);
    }

    @Override
    public Class getObjectClass() {
        return ObjectDeserializer.super.getObjectClass();
    }

    @Override
    public Object readObject(
            JSONReader reader,
            Type fieldType,
            Object fieldName,
            long features) {
        // Uses the ObjectDeserializer variant, like getFastMatchToken, rather than
        // ObjectReader's.
        return ObjectDeserializer.super.readObject(reader, fieldType, fieldName, features);
    }
    @Override
    public FieldReader getFieldReaderLCase(long hashCode) {
        return ObjectDeserializer.super.getFieldReaderLCase(hashCode);
    }
    /**
     * The int and long setFieldValue overloads pass the object, key and hash unchanged to the
     * interface defaults and return their result.
     */
    @Override
    public boolean setFieldValue(Object object, String key, long hashCode, int value) {
        return ObjectDeserializer.super.setFieldValue(object, key, hashCode, value);
    }
    @Override
    public boolean setFieldValue(Object object, String key, long hashCode, long value) {
        return ObjectDeserializer.super.setFieldValue(object, key, hashCode, value);
    }
}
