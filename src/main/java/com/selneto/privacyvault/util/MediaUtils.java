/*
 * Builds AudioInfo entries for audio file paths, either from the path alone or from metadata read
 * with MediaMetadataRetriever. It is reached through a lazily created process-wide instance.
 * onDestroy drops the cached list and the instance, so the next getInstance call creates a fresh
 * object.
 */
package com.selneto.privacyvault.util;

import android.media.MediaMetadataRetriever;

import com.selneto.privacyvault.music.AudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {
    private static final String TAG = "MediaUtils";

    private List<AudioInfo> mLocationMusic = null;
    private static volatile MediaUtils mInstance = null;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads from each creating an instance.
     */
    public static MediaUtils getInstance() {
        if (mInstance == null) {
            synchronized (MediaUtils.class) {
                if (mInstance == null) {
                    mInstance = new MediaUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns one entry per path, in input order, named after the path's last element. If building
     * an entry throws, an entry holding only the path is added in its place.
     */
    public ArrayList<AudioInfo> queryLocationMusics(List<String> paths) {
        ArrayList<AudioInfo> arrLocMusic = new ArrayList<>();
        for (String audioPath : paths) {
            try {
                AudioInfo musicInfo = new AudioInfo();
                musicInfo.setAudioName(new File(audioPath).getName());
                musicInfo.setAudioPath(audioPath);
                arrLocMusic.add(musicInfo);
            }catch (Exception e){
                AudioInfo musicInfo = new AudioInfo();
                musicInfo.setAudioPath(audioPath);
                arrLocMusic.add(musicInfo);
            }
        }
        return arrLocMusic;
    }

    /**
     * Any failure falls back to the file name, a duration of 0, "- -" placeholders and type "mp3".
     * Failures include a source that cannot be opened and a missing duration, since
     * Long.valueOf(null) throws. A missing title tag does not fail; the name is then the file name.
     */
    public AudioInfo queryLocationMusicsAudio(String path) {
        // Read the file's metadata; fall back to defaults if that fails
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            AudioInfo info = new AudioInfo();
            String title = metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE);
            // A title tag takes priority over the file name.
            info.setAudioName(title != null ? title : new File(path).getName());
            // The duration is the retriever's value parsed as a long, in milliseconds.
            info.setAudioDurtion(Long.valueOf(metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)));
            info.setNickname(metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST));
            info.setAudioAlbumName(metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM));
            info.setAudioType(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            info.setAudioPath(path);
            return info;
        }catch (Exception e){
            AudioInfo musicInfo = new AudioInfo();
            musicInfo.setAudioName(new File(path).getName());
            musicInfo.setAudioDurtion(0L);
            musicInfo.setNickname("- -");
            musicInfo.setAudioAlbumName("- -");
            musicInfo.setAudioType("mp3");
            musicInfo.setAudioPath(path);
            return musicInfo;
        } finally {
            try {
                metaRetriever.release();
            } catch (Exception e) { // release() declares IOException from API 29 on
                e.printStackTrace();
            }
        }
    }

    /**
     * May return null, since onDestroy sets the list to null.
     */
    public List<AudioInfo> getLocationMusic() {
        return mLocationMusic;
    }

    /**
     * Clears the list before dropping it, so any caller still holding the list from
     * getLocationMusic sees it empty.
     */
    public void onDestroy(){
        if(mLocationMusic!=null){
            mLocationMusic.clear();
            mLocationMusic = null;
        }
        mInstance = null;
    }

}
