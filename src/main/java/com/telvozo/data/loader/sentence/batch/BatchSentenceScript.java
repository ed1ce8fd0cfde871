/*
 * Splits script text into statements at lines ending with ';' and runs each in turn as a
 * StaticSentence on the session's main connection. A failing statement throws, which stops the
 * rest, while earlier statements have already run.
 */
package com.telvozo.data.loader.sentence.batch;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.sentence.StaticSentence;

/**
 * Runs a script of statements that each end with ';', skipping blank lines and '--' comments.
 */
public class BatchSentenceScript {
    private final I_Session session;
    private final String script;

    public BatchSentenceScript(I_Session session, String script) {
        this.session = session;
        this.script = script;
    }

    public void exec() throws BasicException {
        StringBuilder statement = new StringBuilder();
        for (String line : script.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                continue;
            }
            // The untrimmed line is kept, so a statement spread over lines keeps its layout; the
            // trimmed copy only decides skipping and where statements end.
            statement.append(line).append('\n');
            if (trimmed.endsWith(";")) {
                String sql = statement.toString().trim();
                // Example: "CREATE TABLE A (X INT);" runs as "CREATE TABLE A (X INT)".
                new StaticSentence(session, sql.substring(0, sql.length() - 1)).exec();
                statement.setLength(0);
            }
        }
        if (statement.toString().trim().length() > 0) {
            new StaticSentence(session, statement.toString().trim()).exec();
        }
    }
}
