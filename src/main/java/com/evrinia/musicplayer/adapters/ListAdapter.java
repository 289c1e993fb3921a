/*
 * Lists songs with a checkbox each and keeps the picks on the MediaFiles objects themselves
 * through setIsChecked, so the selection lives in the caller's list. A tap flips one song, then
 * getSelectedItem rescans the whole list to report the new count; clearSelection unchecks all,
 * redraws and reports zero. The context must implement CountListener, or the casts throw
 * ClassCastException.
 */
package com.evrinia.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.listeners.CountListener;
import com.evrinia.musicplayer.modelClasses.MediaFiles;

import java.util.ArrayList;

/**
 * Rows of songs to pick. A tap flips the song's selection, and the context, a CountListener, is
 * told how many are selected.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>
{
    private final Context context;
    private final ArrayList<MediaFiles> songList;

    public ListAdapter(Context context, ArrayList<MediaFiles> songList)
    {
        this.context = context;
        this.songList = songList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MediaFiles song = songList.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        // The checkbox is set from the model on every bind because holders are reused; without
        // this a reused row would show the previous song's mark.
        holder.selected.setChecked(song.isChecked());
    }

    @Override
    public int getItemCount()
    {
        return songList.size();
    }

    /**
     * The selected songs, in list order.
     */
    public ArrayList<MediaFiles> getSelectedItem()
    {
        ArrayList<MediaFiles> selected = new ArrayList<>();
        for(MediaFiles song : songList)
        {
            if(song.isChecked()) selected.add(song);
        }
        return selected;
    }

    public void clearSelection()
    {
        for(MediaFiles song : songList)
        {
            song.setIsChecked(false);
        }
        // Redraws the visible rows so their checkboxes lose the old marks before the count of 0
        // goes out.
        notifyDataSetChanged();
        ((CountListener) context).updateCount(0);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView title, artist;
        CheckBox selected;

        ViewHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_playlist_song_title);
            artist = (TextView) itemView.findViewById(R.id.tv_playlist_song_artist);
            selected = (CheckBox) itemView.findViewById(R.id.cb_playlist_song_selected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The model is flipped before the count is taken, so the count includes this tap: with
            // two songs picked, tapping a third reports 3.
            MediaFiles song = songList.get(getAdapterPosition());
            song.setIsChecked(!song.isChecked());
            selected.setChecked(song.isChecked());
            ((CountListener) context).updateCount(getSelectedItem().size());
        }
    }
}
