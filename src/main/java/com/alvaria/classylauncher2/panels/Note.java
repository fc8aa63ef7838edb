/*
 * An immutable title-and-description pair; NotesPanel creates one per save and keeps them in
 * Constants.notes.
 */
package com.alvaria.classylauncher2.panels;

/**
 * A note as the notes form takes it.
 */
public class Note {
    private final String title;
    private final String description;

    public Note(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
