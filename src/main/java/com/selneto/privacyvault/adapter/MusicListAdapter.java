/*
 * Shows playlist rows from a list of AudioInfo and highlights the track MusicPlayerManager is
 * playing. A row whose nickname is null gets placeholders and starts a worker thread. The thread
 * reads the track's metadata and embedded cover, then posts them to the handler. The handler fills
 * the row if it still shows that path, and replaces the list entry so later binds use the loaded
 * data. holderByPath links each pending path to the holder that asked for it.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.lib.manager.MusicPlayerManager;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.music.AudioInfo;
import com.selneto.privacyvault.util.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MyHolder>{

    private List<AudioInfo> list;
    private Context context;
    private OnMusicListClickListener listener;
    /**
     * Maps a pending path to the last holder bound for it. After recycling, one holder can sit
     * under several paths, which is why the handler checks the row's path again.
     */
    private HashMap<String, MyHolder> holderByPath = new HashMap<>();


    /**
     * The no-argument Handler uses the Looper of the thread that builds the adapter, so results
     * are applied on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages with what == 1 carry one track's loaded fields. Any other message redraws
            // all rows.
            if(msg.what == 1){
                Bundle bundle = (Bundle) msg.obj;
                String filePath = bundle.getString("filePath");
                String nickname = bundle.getString("AudioInfoNickName");
                String audioName = bundle.getString("AudioName");
                Bitmap bitmap = bundle.getParcelable("bitmap");

                // Gets the holder recorded when this path's row was bound with no nickname.
                MyHolder myHolder = holderByPath.get(filePath);

                // The holder may have been bound to another row since; only a row still showing
                // filePath takes the result.
                int position = myHolder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && list.get(position).getAudioPath().equals(filePath)) {
                    myHolder.imageView.setImageBitmap(bitmap);
                    myHolder.text1.setText(audioName);
                    myHolder.text2.setText(nickname);
                }

                // The loaded values replace the entry with the same path. If the nickname came
                // back null, the row starts another load the next time it binds.
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setAudioPath(filePath);
                audioInfo.setAudioName(audioName);
                audioInfo.setNickname(nickname);
                audioInfo.setAudioBitmap(bitmap);

                for(int i = 0; i <list.size(); i++){
                    if(list.get(i).getAudioPath().equals(audioInfo.getAudioPath())){
                        list.set(i, audioInfo);
                        break;
                    }
                }
            }else{
                notifyDataSetChanged();
            }

        }
    };

    public MusicListAdapter(Context context, List<AudioInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setMusicListClickListener(OnMusicListClickListener listener){
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_popupwindow_list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A null nickname marks a track whose details are not loaded yet.
        if(list.get(position).getNickname() == null){
            holder.text1.setText("- -");
            holder.text2.setText("- -");
            holder.imageView.setImageResource(R.mipmap.music_player_cover_placeholder);

            // Records which holder to fill before the load starts, because the result arrives
            // later on the handler.
            holderByPath.put(list.get(position).getAudioPath(), holder);

            getAudioInfo(list.get(position).getAudioPath());
        }else{
            holder.text1.setText(new File(list.get(position).getAudioPath()).getName());
            holder.text2.setText(list.get(position).getNickname());
            holder.imageView.setImageBitmap(list.get(position).getAudioBitmap());
        }

        /**是否为当前播放*/
        if(list.get(position).getAudioPath().equals(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath())){
            holder.text1.setTextColor(Color.parseColor("#28FFAC"));
            holder.text2.setTextColor(Color.parseColor("#28FFAC"));
        }else{
            holder.text1.setTextColor(Color.parseColor("#FFFFFF"));
            holder.text2.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The click reports the position captured when the row was bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**播放文件*/
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView historyText;
        TextView text1;
        TextView text2;
        LinearLayout linearLayout;

        public MyHolder(View view) {
            super(view);

            linearLayout = view.findViewById(R.id.music_list_linearlayout);
            imageView = view.findViewById(R.id.music_list_item_image);
            historyText = view.findViewById(R.id.music_list_item_history);
            text1 = view.findViewById(R.id.music_list_item_text1);
            text2 = view.findViewById(R.id.music_list_item_text2);
        }
    }


    /**
     * 获取音频信息
     */
    private void getAudioInfo(String musicPath) {
        //开启一个新的任务
        new Thread(new Runnable() {
            @Override
            public void run() {

                //1、MediaUtils获得音频信息的对象
                MediaUtils utils = new MediaUtils();
                // Runs MediaUtils.queryLocationMusicsAudio on the worker thread; its nickname is
                // sent back with the result.
                AudioInfo audioInfo = utils.queryLocationMusicsAudio(musicPath);

                //2、从文件中拿到内嵌图
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(musicPath);
                    //获得二进制图片数据
                    byte[] bytes = mediaMetadataRetriever.getEmbeddedPicture();
                    // The retriever is released before decoding. If the file has no embedded
                    // picture, getEmbeddedPicture returns null, the bytes.length read after it
                    // throws, and the catch sends the placeholder cover instead.
                    mediaMetadataRetriever.release();
                    //利用图片工厂+二进制数据生成图片对象
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bitmap);
                    bundle.putString("AudioInfoNickName", audioInfo.getNickname());
                    bundle.putString("AudioName", new File(musicPath).getName());
                    bundle.putString("filePath", musicPath);

                    // The bundle goes to the handler, so views and the list are only touched on
                    // the handler's thread.
                    Message message = Message.obtain();
                    message.obj = bundle;
                    message.what = 1;
                    handler.sendMessage(message);

                }catch (Exception e){
                    // Any failure, such as an unreadable source or a missing picture, sends the
                    // placeholder cover with the same name, nickname and path fields.
                    final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.music_player_cover_placeholder);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bitmap);
                    bundle.putString("AudioInfoNickName", audioInfo.getNickname());
                    bundle.putString("AudioName", new File(musicPath).getName());
                    bundle.putString("filePath", musicPath);

                    Message message = Message.obtain();
                    message.obj = bundle;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public interface OnMusicListClickListener{
        void onClick(int position);
    }
}
