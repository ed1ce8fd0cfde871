package com.telvozo.data.loader;

/**
 * Shows a row as one line of text.
 */
public interface IRenderString {
    /**
     * The row's shape is up to the implementation, such as Object[] in RenderStringBasic.
     */
    String getRenderString(Object row);
}
