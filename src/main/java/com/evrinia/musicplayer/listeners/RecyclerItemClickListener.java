/*
 * Callback for a clicked item, passing its view, position, id and the MediaFiles list.
 */
package com.evrinia.musicplayer.listeners;

import android.view.View;

import com.evrinia.musicplayer.modelClasses.MediaFiles;

import java.util.ArrayList;

public interface RecyclerItemClickListener {


    void recylerItemClicked(View view, int position, long id, ArrayList<MediaFiles> mData);
}
