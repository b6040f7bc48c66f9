/*
 * Immutable message carrying picked file paths and the code of the screen that asked for them, so
 * each listener can ignore picks meant for another screen.
 */
package com.dornemex.re.housekeeper.improve.circle.event;

import java.util.ArrayList;

/**
 * The pictures chosen in the older picker (ChosePicAct), posted when it closes: which screen asked
 * for them (the picker's "from" extra) and the file paths.
 */
public class SelectedPicsEvent {
    private final int sourceType;
    private final ArrayList<String> files;

    /**
     * The list is kept as given, not copied, so any later change the sender makes to it shows
     * through getFiles.
     */
    public SelectedPicsEvent(int sourceType, ArrayList<String> files) {
        this.sourceType = sourceType;
        this.files = files;
    }

    public int getSourceType() {
        return sourceType;
    }

    public ArrayList<String> getFiles() {
        return files;
    }
}
