/*
 * Picks a comparator for the sort type and sorts with Collections.sort. That sort is stable, so
 * entries that compare equal keep their input order. Any unrecognised type falls through to the
 * time order.
 */
package com.selneto.privacyvault.util;

import android.content.Context;

import com.selneto.privacyvault.application.MyApplication;
import com.selneto.privacyvault.greenDao.FileEntry;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts vault folders in place by the order stored under "SORT_TYPE" (DialogUtil.showSortDialog):
 * "TIME" (the default) newest first, "SIZE" largest content first, "NAME" by name, A to Z.
 */
public class SortUtil {

    public static void sortFiles(List<FileEntry> list) {
        // MyApplication.instance serves as the Context for the preference read, so it must already
        // be set.
        sortFiles(list, (String) SharePreferenceUtil.get(MyApplication.instance, "SORT_TYPE", "TIME"));
    }

    /**
     * Takes the type directly; sortType must not be null.
     */
    static void sortFiles(List<FileEntry> list, String sortType) {
        Comparator<FileEntry> comparator;
        if (sortType.equals("SIZE")) {
            comparator = new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry a, FileEntry b) {
                    // b comes before a for a descending order. Each comparison walks both folders
                    // on disk again, so one sort reads each folder many times.
                    return Long.compare(folderSize(new File(b.getFilePath())), folderSize(new File(a.getFilePath())));
                }
            };
        } else if (sortType.equals("NAME")) {
            comparator = new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry a, FileEntry b) {
                    // Letter case is ignored, so "trip" and "Trip" compare equal and keep their
                    // input order.
                    return a.getTextName().compareToIgnoreCase(b.getTextName());
                }
            };
        } else {
            comparator = new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry a, FileEntry b) {
                    int byTime = Long.compare(b.getTime(), a.getTime());
                    // Entries with the same time fall back to the higher sequence first. For
                    // example, sequences 3 and 5 at equal times put 5 first.
                    return byTime != 0 ? byTime : Integer.compare(b.getSequence(), a.getSequence());
                }
            };
        }
        Collections.sort(list, comparator);
    }

    /** Bytes of all files under a folder. */
    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for a missing or unreadable path, which then counts as 0 bytes and
        // sorts last under SIZE.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
