/*
 * Contract for statements that return all their rows, with or without a parameter object.
 */
package com.telvozo.data.loader.sentence;

import com.telvozo.data.basic.BasicException;

import java.util.List;

/**
 * A statement that gives rows.
 */
public interface SentenceList {
    List list() throws BasicException;

    List list(Object params) throws BasicException;
}
