package app.router.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.common.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import app.router.annotation.Table;
import app.router.store.annotation.GetKey;
import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;

/**
 * Key-value tables kept on the device. A table is a type marked {@link Table}; its name picks a
 * SharedPreferences file and each key holds one value as JSON.
 * <p>
 * For an interface, {@link #get(Class)} gives an object whose getters ({@link Getter} /
 * {@link GetKey}) read the key named by their annotation and whose setters write it. A setter is
 * keyed by its {@link Setter} name, or else by the key of the getter of the same property (the
 * {@code MethodKey} marks of the tables are not kept at run time). Map values are written back when
 * changed. For a class, {@link #get(Class)} gives a new object with each field read from the key of
 * its Gson name.
 */
public final class ObjectStore {

    public static final ObjectStore INSTANCE = new ObjectStore();

    /** The same store as {@link #INSTANCE}. */
    public static final ObjectStore instance = INSTANCE;

    /** The same store as {@link #INSTANCE}. */
    public static final ObjectStore AdConfigHolder = INSTANCE;

    private static final String FILE_PREFIX = "object_store_";

    private final Gson gson = new Gson();
    private final Map<String, TableData> tables = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> proxies = new ConcurrentHashMap<>();

    private ObjectStore() {
    }

    /** The table object of the type (see the class comment). */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (type.isInterface()) {
            Object proxy = proxies.get(type);
            if (proxy == null) {
                proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                        new TableHandler(table(type)));
                proxies.put(type, proxy);
            }
            return (T) proxy;
        }
        return readObject(type);
    }

    /** The same as {@link #get(Class)}. */
    public <T> T getInstance(Class<T> type) {
        return get(type);
    }

    /** The whole table of the type, as a map of key to value. */
    public Store getStore(Class<?> type) {
        return new Store(table(type));
    }

    /** A table as a map. Changes to {@link #getData()} are written to the device. */
    public static final class Store {

        private final TableData table;

        Store(TableData table) {
            this.table = table;
        }

        public Map<String, Object> getData() {
            return table.data();
        }
    }

    // ------------------------------------------------------------------------------------------

    private TableData table(Class<?> type) {
        Table mark = type.getAnnotation(Table.class);
        String name = mark == null || TextUtils.isEmpty(mark.name()) ? type.getName() : mark.name();
        TableData table = tables.get(name);
        if (table == null) {
            synchronized (tables) {
                table = tables.get(name);
                if (table == null) {
                    table = new TableData(name);
                    tables.put(name, table);
                }
            }
        }
        return table;
    }

    private <T> T readObject(Class<T> type) {
        TableData table = table(type);
        T object;
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            object = gson.fromJson("{}", type);
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                SerializedName sn = field.getAnnotation(SerializedName.class);
                String key = sn != null ? sn.value() : field.getName();
                String json = table.prefs().getString(key, null);
                if (json == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(object, gson.fromJson(json, field.getGenericType()));
                } catch (Exception e) {
                    // keep the field's default
                }
            }
        }
        return object;
    }

    // ------------------------------------------------------------------------------------------

    /** One table: its file, and the values already read, by key and type. */
    final class TableData {

        private final String name;
        private SharedPreferences prefs;
        private final Map<String, Object> typed = new ConcurrentHashMap<>();
        private StoredMap<String, Object> data;

        TableData(String name) {
            this.name = name;
        }

        synchronized SharedPreferences prefs() {
            if (prefs == null) {
                prefs = Util.getApp().getSharedPreferences(FILE_PREFIX + name, Context.MODE_PRIVATE);
            }
            return prefs;
        }

        synchronized Object read(String key, Type type, Object defValue) {
            String cacheKey = key + '|' + type;
            if (typed.containsKey(cacheKey)) {
                return typed.get(cacheKey);
            }
            String json = prefs().getString(key, null);
            Object value = null;
            if (json != null) {
                try {
                    value = gson.fromJson(json, type);
                } catch (Exception e) {
                    value = null;
                }
            }
            if (isMap(type)) {
                Map<Object, Object> stored = new StoredMap<>(map -> writeTyped(key, cacheKey, map));
                if (value instanceof Map) {
                    stored.putAll((Map<?, ?>) value);
                }
                // StoredMap.putAll above wrote nothing back: the listener runs only after creation.
                ((StoredMap<Object, Object>) stored).ready = true;
                value = stored;
            }
            if (value == null) {
                return defValue;
            }
            typed.put(cacheKey, value);
            return value;
        }

        private void writeTyped(String key, String cacheKey, Object value) {
            write(key, value);
            typed.put(cacheKey, value);
        }

        synchronized void write(String key, Object value) {
            for (String k : typed.keySet().toArray(new String[0])) {
                if (k.startsWith(key + '|')) {
                    typed.remove(k);
                }
            }
            if (data != null) {
                data.putQuietly(key, value);
            }
            if (value == null) {
                prefs().edit().remove(key).apply();
            } else {
                prefs().edit().putString(key, gson.toJson(value)).apply();
            }
        }

        synchronized Map<String, Object> data() {
            if (data == null) {
                StoredMap<String, Object> map = new StoredMap<>(null);
                for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
                    if (e.getValue() instanceof String) {
                        map.put(e.getKey(), decodeLoose((String) e.getValue()));
                    }
                }
                map.table = this;
                map.ready = true;
                data = map;
            }
            return data;
        }

        private Object decodeLoose(String json) {
            try {
                JsonElement element = JsonParser.parseString(json);
                if (element.isJsonPrimitive()) {
                    JsonPrimitive p = element.getAsJsonPrimitive();
                    if (p.isBoolean()) {
                        return p.getAsBoolean();
                    }
                    if (p.isString()) {
                        return p.getAsString();
                    }
                    double d = p.getAsDouble();
                    if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                        return (int) d;
                    }
                    if (d == Math.rint(d) && Math.abs(d) < 9.0e15) {
                        return (long) d;
                    }
                    return d;
                }
                return gson.fromJson(element, Object.class);
            } catch (Exception e) {
                return json;
            }
        }
    }

    private static boolean isMap(Type type) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class && Map.class.isAssignableFrom((Class<?>) raw);
    }

    /**
     * A map that writes itself back after each change: either through its listener (a map value of
     * one key) or key by key into its table (the whole table).
     */
    static final class StoredMap<K, V> extends HashMap<K, V> {

        private final Consumer<Map<K, V>> onChange;
        boolean ready;
        TableData table;

        StoredMap(Consumer<Map<K, V>> onChange) {
            this.onChange = onChange;
        }

        void putQuietly(K key, V value) {
            if (value == null) {
                super.remove(key);
            } else {
                super.put(key, value);
            }
        }

        private void changed(Object key, Object value) {
            if (!ready) {
                return;
            }
            if (table != null) {
                table.write(String.valueOf(key), value);
            } else if (onChange != null) {
                onChange.accept(this);
            }
        }

        @Override
        public V put(K key, V value) {
            V old = super.put(key, value);
            changed(key, value);
            return old;
        }

        @Override
        public void putAll(Map<? extends K, ? extends V> m) {
            for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }

        @Override
        public V remove(Object key) {
            V old = super.remove(key);
            changed(key, null);
            return old;
        }

        @Override
        public void clear() {
            Object[] keys = keySet().toArray();
            super.clear();
            for (Object key : keys) {
                changed(key, null);
            }
        }

        @Override
        public V putIfAbsent(K key, V value) {
            return changedAfter(key, super.putIfAbsent(key, value));
        }

        @Override
        public boolean remove(Object key, Object value) {
            return changedAfter(key, super.remove(key, value));
        }

        @Override
        public boolean replace(K key, V oldValue, V newValue) {
            return changedAfter(key, super.replace(key, oldValue, newValue));
        }

        @Override
        public V replace(K key, V value) {
            return changedAfter(key, super.replace(key, value));
        }

        @Override
        public V computeIfAbsent(K key, Function<? super K, ? extends V> mapping) {
            return changedAfter(key, super.computeIfAbsent(key, mapping));
        }

        @Override
        public V computeIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> remapping) {
            return changedAfter(key, super.computeIfPresent(key, remapping));
        }

        @Override
        public V compute(K key, BiFunction<? super K, ? super V, ? extends V> remapping) {
            return changedAfter(key, super.compute(key, remapping));
        }

        @Override
        public V merge(K key, V value, BiFunction<? super V, ? super V, ? extends V> remapping) {
            return changedAfter(key, super.merge(key, value, remapping));
        }

        @Override
        public void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) {
            super.replaceAll(function);
            for (Object key : keySet().toArray()) {
                changed(key, get(key));
            }
        }

        @Override
        public Set<K> keySet() {
            return new View<>(Map.Entry::getKey);
        }

        @Override
        public Collection<V> values() {
            return new View<>(Map.Entry::getValue);
        }

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            return new View<>(e -> new AbstractMap.SimpleEntry<K, V>(e) {
                @Override
                public V setValue(V value) {
                    e.setValue(value);
                    changed(e.getKey(), value);
                    return super.setValue(value);
                }
            });
        }

        private <R> R changedAfter(Object key, R result) {
            changed(key, get(key));
            return result;
        }

        /** A view of the map whose removals, and values set through its entries, are written back. */
        private final class View<E> extends AbstractSet<E> {

            private final Function<Map.Entry<K, V>, E> element;

            View(Function<Map.Entry<K, V>, E> element) {
                this.element = element;
            }

            @Override
            public Iterator<E> iterator() {
                Iterator<Map.Entry<K, V>> entries = StoredMap.super.entrySet().iterator();
                return new Iterator<E>() {
                    private Map.Entry<K, V> last;

                    @Override
                    public boolean hasNext() {
                        return entries.hasNext();
                    }

                    @Override
                    public E next() {
                        last = entries.next();
                        return element.apply(last);
                    }

                    @Override
                    public void remove() {
                        entries.remove();
                        changed(last.getKey(), null);
                    }
                };
            }

            @Override
            public int size() {
                return StoredMap.this.size();
            }

            // through the iterator, so that each value equal to one of c goes, as in a map's values
            @Override
            public boolean removeAll(Collection<?> c) {
                return removeIf(c::contains);
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    /** Reads and writes the keys of one interface table. */
    private static final class TableHandler implements InvocationHandler {

        private final TableData table;

        TableHandler(TableData table) {
            this.table = table;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "ObjectStore table " + table.name;
                }
            }
            int argc = args == null ? 0 : args.length;
            if (argc == 1) {
                table.write(setterKey(method), args[0]);
                return null;
            }
            Getter getter = method.getAnnotation(Getter.class);
            GetKey getKey = method.getAnnotation(GetKey.class);
            String key;
            Object def;
            Class<?> rt = method.getReturnType();
            if (getter != null) {
                key = getter.name();
                def = defaultFor(rt, getter.defaultInt(), getter.defaultLong(), getter.defaultFloat(),
                        getter.defaultBoolean(), getter.defaultString());
            } else if (getKey != null) {
                key = getKey.name();
                def = defaultFor(rt, getKey.defaultInt(), getKey.defaultLong(), getKey.defaultFloat(),
                        getKey.defaultBoolean(), getKey.defaultString());
            } else {
                key = pairedKey(method, property(method.getName()));
                def = defaultFor(rt, 0, 0L, 0f, false, "");
            }
            if (rt == void.class) {
                return null;
            }
            Type type = rt.isPrimitive() ? boxed(rt) : method.getGenericReturnType();
            return table.read(key, type, def);
        }

        private static String setterKey(Method method) {
            Setter setter = method.getAnnotation(Setter.class);
            if (setter != null) {
                return setter.name();
            }
            return pairedKey(method, property(method.getName()));
        }

        /** The key of another method of the same property that carries a name; else the property. */
        private static String pairedKey(Method method, String property) {
            for (Method m : method.getDeclaringClass().getMethods()) {
                if (m.equals(method) || !property.equals(property(m.getName()))) {
                    continue;
                }
                Getter g = m.getAnnotation(Getter.class);
                if (g != null) {
                    return g.name();
                }
                GetKey k = m.getAnnotation(GetKey.class);
                if (k != null) {
                    return k.name();
                }
                Setter s = m.getAnnotation(Setter.class);
                if (s != null) {
                    return s.name();
                }
            }
            return property;
        }

        private static String property(String methodName) {
            String p = methodName;
            if ((p.startsWith("get") || p.startsWith("set")) && p.length() > 3) {
                p = p.substring(3);
            } else if (p.startsWith("is") && p.length() > 2) {
                p = p.substring(2);
            }
            return Character.toLowerCase(p.charAt(0)) + p.substring(1);
        }

        private static Object defaultFor(Class<?> rt, int defaultInt, long defaultLong, float defaultFloat, boolean defaultBoolean, String defaultString) {
            if (rt == int.class || rt == Integer.class) {
                return defaultInt;
            }
            if (rt == long.class || rt == Long.class) {
                return defaultLong != 0L ? defaultLong : (long) defaultInt;
            }
            if (rt == float.class || rt == Float.class) {
                return defaultFloat != 0f ? defaultFloat : (float) defaultInt;
            }
            if (rt == double.class || rt == Double.class) {
                return (double) (defaultFloat != 0f ? defaultFloat : defaultInt);
            }
            if (rt == boolean.class || rt == Boolean.class) {
                return defaultBoolean;
            }
            if (rt == short.class) {
                return (short) defaultInt;
            }
            if (rt == byte.class) {
                return (byte) defaultInt;
            }
            if (rt == char.class) {
                return (char) defaultInt;
            }
            if (rt == String.class) {
                return defaultString;
            }
            // a list never set reads as an empty list, which its callers fill and set back
            if (rt == List.class) {
                return new ArrayList<>();
            }
            // an object never set reads as a new one with its fields' defaults, which its callers read
            try {
                return rt.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        private static Class<?> boxed(Class<?> primitive) {
            if (primitive == int.class) return Integer.class;
            if (primitive == long.class) return Long.class;
            if (primitive == boolean.class) return Boolean.class;
            if (primitive == float.class) return Float.class;
            if (primitive == double.class) return Double.class;
            if (primitive == short.class) return Short.class;
            if (primitive == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
