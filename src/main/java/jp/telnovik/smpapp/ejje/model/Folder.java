/*
 * Serializable copy of a folder-list group, so folders can travel in a Bundle; its values are
 * fixed at construction.
 */
package jp.telnovik.smpapp.ejje.model;

import java.io.Serializable;

/**
 * A word-list folder as the older screens use it: one group of folder-list-show (Groups.Group).
 */
public class Folder implements Serializable {
    public final String id;
    public final String name;
    public final int wordCount;

    public Folder(Groups.Group group) {
        id = group.getGroupIdStr();
        name = group.getGroupName();
        wordCount = group.getWordCountGroup();
    }

    /** Lists and spinners show a folder by its name. */
    @Override
    public String toString() {
        // ArrayAdapter and spinners display toString, so the name is what the rows show.
        return name;
    }
}
