/*
 * Carries one artist's profile: name, page and image addresses, tags, summary text, a bio date
 * string and a list of similar artists. Every value is set once in the constructor and only read
 * afterwards, since the class has no setters.
 */
package com.evrinia.musicplayer.modelClasses;

import java.util.ArrayList;

public class LastFMArtistDetails {
    /**
     * Both lists are kept as the same references passed in, and the getters hand those references
     * back. Adding to or clearing a list through any holder therefore changes it for all of them.
     */
    public LastFMArtistDetails(String artistName,
                               String artistURL,
                               String artistImageURL,
                               ArrayList<String> artistTagsList,
                               String artistSummary,
                               String artistBioPublishedDate,
                               ArrayList<LastFMArtistSimilar> similarArtistList) {
        this.artistName = artistName;
        this.artistURL = artistURL;
        this.artistImageURL = artistImageURL;
        this.artistTagsList = artistTagsList;
        this.artistSummary = artistSummary;
        this.artistBioPublishedDate = artistBioPublishedDate;
        this.similarArtistList = similarArtistList;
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

    public ArrayList<String> getArtistTagsList() {
        return artistTagsList;
    }

    public String getArtistSummary() {
        return artistSummary;
    }

    public String getArtistBioPublishedDate() {
        return artistBioPublishedDate;
    }

    public ArrayList<LastFMArtistSimilar> getSimilarArtistList() {
        return similarArtistList;
    }

    String artistName;
    String artistURL;
    String artistImageURL;
    ArrayList<String> artistTagsList;
    String artistSummary;
    String artistBioPublishedDate;
    ArrayList<LastFMArtistSimilar> similarArtistList;
}
