package com.telvozo.data.loader.sentence;

/**
 * Registered with DB.addDBExecInterrupt; sees the SQL of every statement before it runs.
 */
public interface I_DBExecInterceptor {
    /**
     * Gets the text with its placeholders; no parameter is bound yet.
     */
    void beforeExec(String sql);
}
