package com.telvozo.data.loader.serialize;

/**
 * A reader of rows, as DB.execPrepared takes it.
 */
public interface SerializableRead {
}
