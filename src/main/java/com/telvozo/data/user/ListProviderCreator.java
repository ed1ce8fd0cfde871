/*
 * Implements I_ListProvider by running its SentenceList anew on each loadData call and returning
 * that list; nothing is cached between calls.
 */
package com.telvozo.data.user;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.sentence.SentenceList;

import java.util.List;

/**
 * Loads a list through its sentence.
 */
public class ListProviderCreator implements I_ListProvider {
    private final SentenceList sentence;

    public ListProviderCreator(SentenceList sentence) {
        this.sentence = sentence;
    }

    public List loadData() throws BasicException {
        return sentence.list();
    }
}
