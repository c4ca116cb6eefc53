package com.selneto.privacyvault.music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads .lrc text: lines such as "[01:02.50]text", where one line may carry several time tags.
 * Tags without a time ([ti:], [ar:], [al:], [offset:], ...) are skipped.
 */
public class LrcUtils {
    /** The time tags at the start of a line, then the text. */
    private static final Pattern LINE = Pattern.compile("^((?:\\[\\d+:\\d+(?:[.:]\\d+)?\\])+)(.*)$");
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    /**
     * The entries of lrcText sorted by time (lines with the same time keep their order), or null
     * when no line has a time tag.
     */
    public static List<LrcEntry> parseLrc(String lrcText) {
        List<LrcEntry> entries = new ArrayList<>();
        // A BOM left by the reader would hide the first line's tag.
        for (String line : lrcText.replace("\uFEFF", "").split("\\r?\\n|\\r")) {
            Matcher matcher = LINE.matcher(line.trim());
            if (!matcher.matches()) {
                continue;
            }
            String text = matcher.group(2).trim();
            Matcher time = TIME.matcher(matcher.group(1));
            while (time.find()) {
                long ms = Long.parseLong(time.group(1)) * 60000L + Long.parseLong(time.group(2)) * 1000L;
                if (time.group(3) != null) {
                    // Fractions are tenths, hundredths or thousandths of a second.
                    String fraction = (time.group(3) + "00").substring(0, 3);
                    ms += Long.parseLong(fraction);
                }
                entries.add(new LrcEntry(ms, text));
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        Collections.sort(entries, new Comparator<LrcEntry>() {
            @Override
            public int compare(LrcEntry a, LrcEntry b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return entries;
    }
}
