/*
 * Maps a file extension to a category name and an icon resource id. getFormat scans the constants
 * in declaration order and returns the first one whose list holds the extension, ignoring case,
 * and falls back to UNKNOWN. FOLDER and UNKNOWN list no extensions, so a lookup can never yield
 * FOLDER, and callers must pick it directly.
 */
package com.selneto.privacyvault.models;

import com.selneto.privacyvault.R;

public enum FormatEnum {

    FOLDER("folder", R.mipmap.icon_folder),
    PDF("pdf", R.mipmap.icon_pdf, "pdf"),
    /**
     * Because the first match returns, declaration order decides which category wins if two lists
     * ever share an extension.
     */
    ZIP("zip", R.mipmap.icon_zip, "zip", "rar", "7z", "jar", "z01", "001", "lzh", "lha", "zipx", "bin", "gz",
            "gzip", "tgz", "tar-gz", "bz", "bz2", "bzip2", "tbz", "xz", "txz", "tar", "iso", "xip", "lbr", "lqr", "cab",
            "cpgz", "cbz", "pkg", "swf"),
    IMG("img", R.mipmap.icon_photo, "jpg", "jpeg", "gif", "png", "bmp", "heic"),
    TXT("txt", R.mipmap.icon_txt, "txt", "rtf", "conf", "lrc", "m", "mm", "swift", "inf",
            "c", "h", "cpp", "hhp", "css", "hpp", "java", "js", "py", "xml", "srt", "ass", "sub",
            "cmake", "cmakein", "mk", "mkdown", "mkfile", "php", "py", "py3",
            "inc", "plist", "sh", "mak"),

    APK("apk", R.mipmap.ic_file_apk, "apk"),
    OFFICE("word", R.mipmap.icon_doc, "docx", "dotx", "doc"),
    XLS("xls", R.mipmap.icon_xls, "xls", "xlsx"),
    PPT("ppt", R.mipmap.icon_ppt, "ppt", "pptx"),
    MP3("mp3", R.mipmap.icon_mp3, "mp3", "wav", "wma", "flac", "m4a", "aac",
            "adts", "ac3", "aif", "aifc", "snd", "au", "sd2"),
    VIDEO("video", R.mipmap.icon_video, "mp4", "mov", "avi", "rmvb", "mkv", "mpeg",
            "asf", "wmv", "3gp", "flv", "f4v", "rmvb", "qsv", "caf", "wtv",
            "aiff", "mxf", "gxf", "bfi", "gxf", "ogg", "txd", "webm", "ts"),
    HTML("html", R.mipmap.icon_html, "html"),

    UNKNOWN("unknown", R.mipmap.icon_unknown);

    public String TYPE;
    public int ICON;
    public String[] FORMATS;

    FormatEnum(String TYPE, int ICON, String... FORMATS) {
        this.TYPE = TYPE;
        this.ICON = ICON;
        this.FORMATS = FORMATS;
    }

    /**
     * Whole strings are compared, so callers pass the extension without its dot: "JPG" gives IMG,
     * but ".jpg" gives UNKNOWN.
     */
    public static FormatEnum getFormat(String extension) {
        for (FormatEnum type : FormatEnum.values()) {
            for (String s : type.FORMATS) {
                // A null extension matches nothing, because equalsIgnoreCase returns false for
                // null, so the method yields UNKNOWN.
                if (s.equalsIgnoreCase(extension)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

}
