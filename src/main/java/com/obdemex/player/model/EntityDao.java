/*
 * Lets each entity be a plain class. The constructor matches every Property in the subclass's
 * config to a field by name. The bind and read methods walk that field array in ordinal order, so
 * field i is always SQL parameter i+1 and cursor column offset+i. createTable builds the table
 * from the same Properties, which keeps column order, bind order and read order in step. Field 0
 * carries the key for getKey, updateKeyAfterInsert and hasKey.
 */
package com.obdemex.player.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * A greenDAO DAO for an entity whose columns are its fields (its own or inherited): property 0 is
 * the Long id, the others are String, int, long or boolean fields named as the properties. Each entity's DAO
 * subclass lists its columns in a nested Properties class, as greenDAO reads them.
 */
abstract class EntityDao<T> extends AbstractDao<T, Long> {

    private final Class<T> type;
    /**
     * Field i backs property i, and index 0 is the key.
     */
    private final Field[] fields;

    EntityDao(DaoConfig config, DaoSession daoSession, Class<T> type) {
        super(config, daoSession);
        this.type = type;
        Property[] properties = config.properties;
        fields = new Field[properties.length];
        for (int i = 0; i < properties.length; i++) {
            // If a Property name has no matching field, this fails with IllegalStateException when
            // the session builds the DAO.
            fields[i] = field(type, properties[i].name);
            // Allows the entity's private fields to be read and written.
            fields[i].setAccessible(true);
        }
    }

    /** The field of that name, declared by the class or a superclass. */
    private static Field field(Class<?> type, String name) {
        // Searches up the class hierarchy, so columns of FavorMovie, which declares no fields,
        // resolve to fields in its superclass.
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            if (type.getSuperclass() == null) {
                // Reached when the search has passed Object without finding a match.
                throw new IllegalStateException(e);
            }
            return field(type.getSuperclass(), name);
        }
    }

    static void createTable(Database db, String table, Property[] properties) {
        // Column 0 is always written as the autoincrement _id key, whatever property 0 says, so
        // the loop below starts at 1.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i < properties.length; i++) {
            Class<?> t = properties[i].type;
            // Any type other than String becomes INTEGER NOT NULL. For example, TotalTime (long)
            // gives "TOTAL_TIME" INTEGER NOT NULL, and Title gives "TITLE" TEXT.
            sql.append(", \"").append(properties[i].columnName).append("\" ").append(t == String.class ? "TEXT" : "INTEGER NOT NULL");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clears the statement first, so no value from an earlier use of it stays bound.
        stmt.clearBindings();
        try {
            for (int i = 0; i < fields.length; i++) {
                Object value = fields[i].get(entity);
                if (value == null) {
                    // A null id binds NULL, which lets SQLite assign the autoincrement key on
                    // insert.
                    stmt.bindNull(i + 1);
                } else if (value instanceof String) {
                    stmt.bindString(i + 1, (String) value);
                } else if (value instanceof Boolean) {
                    stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
                } else {
                    // int and long fields arrive boxed as Integer or Long and are bound as longs.
                    stmt.bindLong(i + 1, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the plain SQLiteStatement, so both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset, which is the same position as field 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final T readEntity(Cursor cursor, int offset) {
        try {
            // Requires a no-argument constructor on the entity; otherwise this throws
            // IllegalStateException.
            T entity = type.getDeclaredConstructor().newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Class<?> t = fields[i].getType();
                int column = offset + i;
                if (cursor.isNull(column)) {
                    // A NULL column leaves the field unchanged, which on a newly built entity is
                    // its default, such as null or 0.
                    continue;
                }
                if (t == String.class) {
                    fields[i].set(entity, cursor.getString(column));
                } else if (t == boolean.class) {
                    fields[i].setBoolean(entity, cursor.getLong(column) != 0);
                } else if (t == int.class) {
                    fields[i].setInt(entity, cursor.getInt(column));
                } else {
                    // The remaining fields are long or Long and are set from a boxed long.
                    fields[i].set(entity, cursor.getLong(column));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // Writes the new row id back into the entity's id, so a later update or delete finds
            // the row.
            fields[0].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    @Override
    protected final Long getKey(T entity) {
        try {
            return entity == null ? null : (Long) fields[0].get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final boolean hasKey(T entity) {
        // An entity whose id is null counts as not yet stored.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
