/*
 * Holds one similar artist's name, page address and image address, set in the constructor and
 * exposed only through getters. It is the element type of the artist details' similar-artist list.
 */
package com.evrinia.musicplayer.modelClasses;

public class LastFMArtistSimilar {
    public LastFMArtistSimilar(String artistName,
                               String artistURL,
                               String artistImageURL) {
        this.artistName = artistName;
        this.artistURL = artistURL;
        this.artistImageURL = artistImageURL;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistURL() {
        return artistURL;
    }

    public String getArtistImageURL() {
        return artistImageURL;
    }

    String artistName;
    String artistURL;
    String artistImageURL;
}
