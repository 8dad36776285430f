/*
 * Subclasses FileProvider without changes, giving the app its own provider class to declare.
 */
package com.oblevan.editor.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
