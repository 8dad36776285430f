/*
 * Serializable value pairing a face's text with a float score.
 */
package com.oblevan.editor.model;

import java.io.Serializable;

public final class AsciiFace implements Serializable {
    public String text;
    public float score;

    public AsciiFace(String text, float score) {
        this.text = text;
        this.score = score;
    }
}
