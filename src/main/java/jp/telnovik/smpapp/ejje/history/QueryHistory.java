/*
 * Keeps a URL history in one file. add rewrites the whole file with the new URL first and drops
 * any older line for that URL. It then calls load, so after add, queries mirrors the file.
 */
package jp.telnovik.smpapp.ejje.history;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary pages looked up, newest first, kept in a tab-separated file of the app's files
 * folder: one line per page, its URL and the time it was seen (milliseconds).
 */
public class QueryHistory {
    public final List<String> queries = new ArrayList<>();
    private final File file;

    public QueryHistory(Context context, String fileName) {
        file = new File(context.getFilesDir(), fileName);
    }

    /** Reads the file into queries; a missing or unreadable file leaves them empty. */
    public void load() {
        queries.clear();
        for (String line : lines()) {
            // Only the text before the first tab is kept; a line without a tab is kept whole.
            queries.add(line.split("\t", 2)[0]);
        }
    }

    /** Puts the query first (once), with the time now, and writes the file. */
    public void add(String query) {
        List<String> lines = new ArrayList<>();
        lines.add(query + "\t" + System.currentTimeMillis());
        for (String line : lines()) {
            // Example: a file with lines for a and b, then add(b), writes b with the current time
            // followed by a, so queries becomes [b, a].
            if (!line.split("\t", 2)[0].equals(query)) lines.add(line);
        }
        try {
            // Files.write truncates and rewrites the file. If it fails, load rereads the old file
            // and the query is missing from queries.
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        load();
    }

    private List<String> lines() {
        List<String> lines = new ArrayList<>();
        if (!file.exists()) return lines;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                // Blank lines are dropped.
                if (!line.isEmpty()) lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
