package com.photo.editor.ui.filter;

/**
 * Marks the listener that applies the edit screen's brightness, contrast and saturation changes.
 */
public interface FilterChangeListener {
}
