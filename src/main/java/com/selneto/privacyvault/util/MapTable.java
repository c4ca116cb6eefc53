/*
 * Resolves a MIME type from the last path segment. The lowercased extension is matched against a
 * fixed table, and Android's MimeTypeMap is asked only when the table has no entry.
 */
package com.selneto.privacyvault.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type of a file from its extension, for handing a file to another app.
 */
public class MapTable {

    /**
     * The table is searched in order, so with a duplicate extension the first entry wins. Keys
     * must be lowercase, because the extension they are compared with has been lowercased.
     */
    private static final String[][] MIME_TABLE = {
            {"3gp", "video/3gpp"}, {"apk", "application/vnd.android.package-archive"},
            {"avi", "video/x-msvideo"}, {"bmp", "image/bmp"}, {"c", "text/plain"},
            {"csv", "text/csv"}, {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"epub", "application/epub+zip"}, {"flac", "audio/flac"}, {"gif", "image/gif"},
            {"gz", "application/gzip"}, {"htm", "text/html"}, {"html", "text/html"},
            {"java", "text/plain"}, {"jpeg", "image/jpeg"}, {"jpg", "image/jpeg"},
            {"js", "application/javascript"}, {"json", "application/json"}, {"m4a", "audio/mp4"},
            {"mkv", "video/x-matroska"}, {"mov", "video/quicktime"}, {"mp3", "audio/mpeg"},
            {"mp4", "video/mp4"}, {"mpeg", "video/mpeg"}, {"ogg", "audio/ogg"},
            {"pdf", "application/pdf"}, {"png", "image/png"}, {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"rar", "application/x-rar-compressed"}, {"rtf", "application/rtf"},
            {"svg", "image/svg+xml"}, {"tar", "application/x-tar"}, {"txt", "text/plain"},
            {"wav", "audio/x-wav"}, {"webm", "video/webm"}, {"webp", "image/webp"},
            {"wmv", "video/x-ms-wmv"}, {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"xml", "text/xml"}, {"zip", "application/zip"}, {"7z", "application/x-7z-compressed"},
    };

    /**
     * The type for the path's extension (any case). The system table is asked for extensions not
     * listed here; the wildcard type is the answer when nobody knows it or there is no extension.
     */
    public static String getMIMEType(String path) {
        // lastIndexOf gives -1 when there is no slash, so the +1 makes the whole path the name.
        // For example, "/a/b.tar.gz" gives "b.tar.gz". A null path throws here.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "b.tar.gz" yields "gz". A trailing dot ("file.") or no dot
        // gives the wildcard. A dot inside a folder name is ignored because only the last segment
        // is searched.
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, for example for
        // the Turkish dotted I.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String[] pair : MIME_TABLE) {
            if (pair[0].equals(extension)) {
                return pair[1];
            }
        }
        // MimeTypeMap returns null for an extension it doesn't know, and that null becomes the
        // wildcard.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
