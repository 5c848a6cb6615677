// Stand-in for the cloud-database engine, the native library behind
// com.huawei.agconnect.cloud.database: the natives on the app's paths run here, reached through the
// Robolectric shadows in this package. A zone is opened by name and keeps its records, by object type
// and primary key, for the life of the process. Objects come in as handles to the rows that
// ObjectData filled, and go out as new objects of their class; a query keeps the records that meet
// all of its EqualTo conditions.
package clouddb;

import com.huawei.agconnect.cloud.database.CloudDBAnnotations;
import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.FetchRequest;
import com.huawei.agconnect.cloud.database.Text;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudDBEngine {
    /** The code of the engine's own errors here. */
    static final int ENGINE_ERROR = 1;

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final Map<String, Long> ZONES = new HashMap<>();

    /** An ObjectData: the values and the names of its columns. */
    static final class Row {
        final Map<Integer, Object> values = new HashMap<>();
        String[] names = new String[0];
    }

    /** A CloudDBZoneObject on its way in: its class and its row. */
    static final class Entity {
        final String className;
        Row row;

        Entity(String className) {
            this.className = className;
        }
    }

    /** A query's result list: the class of its objects and the records found. */
    static final class Found {
        final String className;
        final List<Map<String, Object>> records = new ArrayList<>();

        Found(String className) {
            this.className = className;
        }
    }

    static long hold(Object value) {
        long handle = NEXT.getAndIncrement();
        HANDLES.put(handle, value);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) HANDLES.get(handle);
    }

    @SuppressWarnings("unchecked")
    static <T> T release(long handle) {
        return (T) HANDLES.remove(handle);
    }

    static long openZone(String name, boolean allowCreate) throws AGConnectCloudDBException {
        synchronized (ZONES) {
            Long zone = ZONES.get(name);
            if (zone == null) {
                if (!allowCreate) {
                    throw new AGConnectCloudDBException("CloudDBZone " + name + " does not exist.", ENGINE_ERROR);
                }
                zone = hold(new ConcurrentHashMap<String, Map<String, Map<String, Object>>>());
                ZONES.put(name, zone);
            }
            return zone;
        }
    }

    /** The records of one object type in a zone, by primary key. */
    private static Map<String, Map<String, Object>> table(long zone, String type) {
        Map<String, Map<String, Map<String, Object>>> tables = get(zone);
        return tables.computeIfAbsent(type, key -> new ConcurrentHashMap<>());
    }

    static int upsert(long zone, String type, long[] objects) throws ReflectiveOperationException {
        for (long object : objects) {
            Entity entity = release(object);
            Map<String, Object> record = record(entity);
            table(zone, type).put(primaryKey(entity.className, record), record);
        }
        return objects.length;
    }

    static int delete(long zone, String type, long[] objects) throws ReflectiveOperationException {
        int deleted = 0;
        for (long object : objects) {
            Entity entity = release(object);
            if (table(zone, type).remove(primaryKey(entity.className, record(entity))) != null) {
                deleted++;
            }
        }
        return deleted;
    }

    /** The row's values by column name. */
    private static Map<String, Object> record(Entity entity) {
        Map<String, Object> record = new HashMap<>();
        for (Map.Entry<Integer, Object> value : entity.row.values.entrySet()) {
            record.put(entity.row.names[value.getKey()], value.getValue());
        }
        return record;
    }

    private static String primaryKey(String className, Map<String, Object> record) throws ClassNotFoundException {
        StringBuilder key = new StringBuilder();
        for (String field : CloudDBAnnotations.getPrimaryKeys(
                Class.forName(className).asSubclass(CloudDBZoneObject.class))) {
            key.append(record.get(field)).append('\u0000');
        }
        return key.toString();
    }

    static void query(long zone, long fetch, long list) throws Exception {
        FetchRequest request = get(fetch);
        JSONArray conditions = new JSONObject(request.getQueryCondition()).getJSONArray("queryConditions");
        Found found = get(list);
        for (Map<String, Object> record : table(zone, request.getEntityName()).values()) {
            boolean meets = true;
            for (int i = 0; i < conditions.length(); i++) {
                JSONObject condition = conditions.getJSONObject(i);
                if (!"EqualTo".equals(condition.getString("conditionType"))) {
                    throw new AGConnectCloudDBException("Only EqualTo conditions are served here.", ENGINE_ERROR);
                }
                meets &= String.valueOf(condition.get("value")).equals(String.valueOf(record.get(condition.getString("fieldName"))));
            }
            if (meets) {
                found.records.add(record);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> void read(long list, int position, List<E> out) throws ReflectiveOperationException {
        Found found = get(list);
        Map<String, Object> record = found.records.get(position);
        Class<?> type = Class.forName(found.className);
        Object object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !record.containsKey(field.getName())) {
                continue;
            }
            Object value = record.get(field.getName());
            if (value != null && field.getType() == Date.class) {
                value = new Date((Long) value);
            } else if (value != null && field.getType() == Text.class) {
                value = new Text((String) value);
            }
            field.setAccessible(true);
            field.set(object, value);
        }
        out.add((E) object);
    }
}
