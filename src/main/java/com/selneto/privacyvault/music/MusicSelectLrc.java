package com.selneto.privacyvault.music;

import java.io.File;

/**
 * Finds the lyric file of a track: the .lrc in the track's folder named like the track.
 */
public class MusicSelectLrc {

    /**
     * The absolute path of the .lrc in folderPath whose name is audioName, with or without
     * audioName's extension ("song" and "song.mp3" both find "song.lrc"); "" when there is none.
     */
    public static String selectMusicLrc(String folderPath, String audioName) {
        File[] files = new File(folderPath).listFiles();
        if (audioName == null || files == null) {
            return "";
        }
        int dot = audioName.lastIndexOf('.');
        String bareName = dot > 0 ? audioName.substring(0, dot) : audioName;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.toLowerCase().endsWith(".lrc")) {
                String lrcName = name.substring(0, name.length() - 4);
                if (lrcName.equalsIgnoreCase(audioName) || lrcName.equalsIgnoreCase(bareName)) {
                    return file.getAbsolutePath();
                }
            }
        }
        return "";
    }
}
