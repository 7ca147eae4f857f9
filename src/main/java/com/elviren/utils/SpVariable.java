/*
 * Typed key-value wrappers over one private SharedPreferences file, created through the ofInt,
 * ofLong, ofBool, ofString, ofFloat and ofObject factories. Each subclass maps set and get to the
 * matching typed SharedPreferences method on the shared instance; the object variant stores JSON
 * text instead. All variables share the file, so two variables with the same key overwrite each
 * other.
 */
package com.elviren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * 简单便捷的Sp存储工具实现，增强类型安全及便捷可读性
 */
public abstract class SpVariable<T> {
    /**
     * Resolved once when the class is first loaded; if AppEnv.init has not run by then, class
     * initialization fails with ExceptionInInitializerError.
     */
    private static final SharedPreferences sPreferences = AppEnv.getAppContext().getSharedPreferences(
            "DefaultPreferenceHelper", Context.MODE_PRIVATE
    );

    /**
     * Package-visible so each subclass can use it directly as its preference key.
     */
    final String mKey;

    SpVariable(String key) {
        mKey = key;
    }

    public static SpVariable<Integer> ofInt(String key) {
        return new IntSpVariable(key);
    }

    public static SpVariable<Long> ofLong(String key) {
        return new LongSpVariable(key);
    }

    public static SpVariable<Boolean> ofBool(String key) {
        return new BoolSpVariable(key);
    }

    public static SpVariable<String> ofString(String key) {
        return new StringSpVariable(key);
    }

    public static SpVariable<Float> ofFloat(String key) {
        return new FloatSpVariable(key);
    }

    /**
     * The Type is kept so generic types such as lists can be rebuilt when the JSON is read back.
     */
    public static <T> SpVariable<T> ofObject(String key, Type type) {
        return new ObjectSpVariable<T>(key, type);
    }

    public abstract void set(T value);

    public abstract T get(T defaultValue);


    static class ObjectSpVariable<T> extends SpVariable<T> {

        private final Type mType;

        ObjectSpVariable(String key, Type type) {
            super(key);
            mType = type;
        }

        @Override
        public void set(T value) {
            // A null value is stored as an empty string, which get treats as missing and answers
            // with the default.
            String json = value == null ? "" : WdGsons.get().toJson(value);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, without reporting errors.
            SpVariable.sPreferences.edit()
                    .putString(mKey, json)
                    .apply();
        }

        @Override
        public T get(T defaultValue) {
            String result = SpVariable.sPreferences.getString(mKey, "");
            // Both an absent key and a stored empty string return the default without parsing.
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            // The stored JSON is parsed with the kept Type; the default is not used when the text
            // is present.
            return WdGsons.get().fromJson(result, mType);
        }
    }

    static class StringSetSpVariable extends SpVariable<Set<String>> {

        StringSetSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(Set<String> value) {
            SpVariable.sPreferences.edit()
                    .putStringSet(mKey, value)
                    .apply();
        }

        @Override
        public Set<String> get(Set<String> defaultValue) {
            // Returns the caller's default set when the key is absent.
            return SpVariable.sPreferences.getStringSet(mKey, defaultValue);
        }
    }

    static class StringSpVariable extends SpVariable<String> {

        StringSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(String value) {
            SpVariable.sPreferences.edit()
                    .putString(mKey, value)
                    .apply();
        }

        @Override
        public String get(String defaultValue) {
            return SpVariable.sPreferences.getString(mKey, defaultValue);
        }
    }

    static class BoolSpVariable extends SpVariable<Boolean> {

        BoolSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(Boolean value) {
            // The Boolean is unboxed, so a null value throws NullPointerException.
            SpVariable.sPreferences.edit()
                    .putBoolean(mKey, value)
                    .apply();
        }

        @Override
        public Boolean get(Boolean defaultValue) {
            // The default is unboxed too, so a null default throws; a key stored under another
            // type throws ClassCastException.
            return SpVariable.sPreferences.getBoolean(mKey, defaultValue);
        }
    }

    static class FloatSpVariable extends SpVariable<Float> {

        FloatSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(Float value) {
            // Unboxing applies here as well; a null Float throws NullPointerException.
            SpVariable.sPreferences.edit()
                    .putFloat(mKey, value)
                    .apply();
        }

        @Override
        public Float get(Float defaultValue) {
            return SpVariable.sPreferences.getFloat(mKey, defaultValue);
        }
    }

    static class LongSpVariable extends SpVariable<Long> {

        LongSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(Long value) {
            // Unboxing applies here as well; a null Long throws NullPointerException.
            SpVariable.sPreferences.edit()
                    .putLong(mKey, value)
                    .apply();
        }

        @Override
        public Long get(Long defaultValue) {
            return SpVariable.sPreferences.getLong(mKey, defaultValue);
        }
    }

    static class IntSpVariable extends SpVariable<Integer> {

        IntSpVariable(String key) {
            super(key);
        }

        @Override
        public void set(Integer value) {
            SpVariable.sPreferences.edit()
                    .putInt(mKey, value)
                    .apply();
        }

        @Override
        public Integer get(Integer defaultValue) {
            // The Integer default is unboxed before the lookup, so a null default throws
            // NullPointerException.
            return SpVariable.sPreferences.getInt(mKey, defaultValue);
        }
    }
}
