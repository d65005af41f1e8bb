package com.norletia.cloud.asr.utils;

import com.norletia.cloud.asr.anno.NorleTiaField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a request's fields (its superclasses' too) into a map for query and form parameters.
 */
public class MapBeanUtils {

    /**
     * Keys are the field names, or the NorleTiaField alias. Static fields, fields marked ignore and
     * null values are left out; values keep their own type (a File stays a File).
     */
    public static Map<String, Object> bean2MapCustomKey(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                NorleTiaField alias = field.getAnnotation(NorleTiaField.class);
                if (alias != null && alias.ignore()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(bean);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value != null) {
                    String key = alias != null && !alias.value().isEmpty() ? alias.value() : field.getName();
                    map.put(key, value);
                }
            }
        }
        return map;
    }
}
