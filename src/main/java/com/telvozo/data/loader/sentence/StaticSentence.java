package com.telvozo.data.loader.sentence;

import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

/**
 * A statement whose SQL text is complete as given; it runs as a PreparedSentence.
 */
public class StaticSentence extends PreparedSentence {

    public StaticSentence(I_Session session, String sql, SerializerWrite writer, SerializerRead reader) {
        super(session, sql, writer, reader);
    }

    public StaticSentence(I_Session session, String sql) {
        // With no writer, params handed to exec or find are not bound.
        super(session, sql, null, null);
    }
}
