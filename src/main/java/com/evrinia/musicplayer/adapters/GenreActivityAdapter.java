/*
 * Shows a genre's songs as cells of title and artist, inflated from item_genre_song, and reports
 * each tap. onCreateViewHolder inflates a cell whose ViewHolder finds the two text views once and
 * listens for clicks, and onBindViewHolder fills them from songsList by position. The adapter
 * keeps the caller's list itself rather than a copy, and the same list goes out with every tap.
 */
package com.evrinia.musicplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.listeners.RecyclerItemClickListener;
import com.evrinia.musicplayer.modelClasses.MediaFiles;

import java.util.ArrayList;

/**
 * Grid items of title and artist. A tap is handed to the context, a RecyclerItemClickListener,
 * with the song's position and id and this adapter's list.
 */
public class GenreActivityAdapter extends RecyclerView.Adapter<GenreActivityAdapter.ViewHolder>
{
    private final Context context;
    private final ArrayList<MediaFiles> songsList;

    public GenreActivityAdapter(Context context, ArrayList<MediaFiles> songsList, int type)
    {
        this.context = context;
        this.songsList = songsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_genre_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.title.setText(songsList.get(position).getTitle());
        holder.artist.setText(songsList.get(position).getArtist());
    }

    @Override
    public int getItemCount()
    {
        return songsList.size();
    }

    /**
     * One holder per cell, so the view lookups happen once here instead of on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView title, artist;

        ViewHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_genre_song_title);
            artist = (TextView) itemView.findViewById(R.id.tv_genre_song_artist);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition reads the holder's position at tap time, so a reused cell reports
            // the song it shows now. The context must implement RecyclerItemClickListener or the
            // cast on the next line throws ClassCastException.
            int position = getAdapterPosition();
            ((RecyclerItemClickListener) context).recylerItemClicked(v, position, songsList.get(position).getSong_id(), songsList);
        }
    }
}
