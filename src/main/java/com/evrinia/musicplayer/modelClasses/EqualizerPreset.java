/*
 * Holds a named equalizer setting with five integer band levels, read and changed through paired
 * getters and setters. The title-only constructors leave every band level at the int default of 0,
 * so a preset built that way reads as flat until its setters are called.
 */
package com.evrinia.musicplayer.modelClasses;

import android.graphics.Bitmap;

public class EqualizerPreset {
    String title;
    /**
     * Each band level is stored as given, with no range check, and each field maps one-to-one to
     * the getBandLevelN and setBandLevelN pair with the same number.
     */
    int bandLevel1, bandLevel2, bandLevel3, bandLevel4, bandLevel5;

    public EqualizerPreset(String title) {
        this.title = title;
    }

    public EqualizerPreset(String title, Bitmap lineChartSmall) {
        this.title = title;
    }

    public EqualizerPreset(String title, int bandLevel1, int bandLevel2, int bandLevel3, int bandLevel4, int bandLevel5) {
        this.title = title;
        this.bandLevel1 = bandLevel1;
        this.bandLevel2 = bandLevel2;
        this.bandLevel3 = bandLevel3;
        this.bandLevel4 = bandLevel4;
        this.bandLevel5 = bandLevel5;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBandLevel1() {
        return bandLevel1;
    }

    public void setBandLevel1(int bandLevel1) {
        this.bandLevel1 = bandLevel1;
    }

    public int getBandLevel2() {
        return bandLevel2;
    }

    public void setBandLevel2(int bandLevel2) {
        this.bandLevel2 = bandLevel2;
    }

    public int getBandLevel3() {
        return bandLevel3;
    }

    public void setBandLevel3(int bandLevel3) {
        this.bandLevel3 = bandLevel3;
    }

    public int getBandLevel4() {
        return bandLevel4;
    }

    public void setBandLevel4(int bandLevel4) {
        this.bandLevel4 = bandLevel4;
    }

    public int getBandLevel5() {
        return bandLevel5;
    }

    public void setBandLevel5(int bandLevel5) {
        this.bandLevel5 = bandLevel5;
    }
}
