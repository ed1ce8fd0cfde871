package com.telvozo.data.user;

/**
 * Marker supertype of the editable and browsable data views.
 */
public interface I_BrowsableData<T> {
}
