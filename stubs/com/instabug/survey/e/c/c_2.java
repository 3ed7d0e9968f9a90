/*
 * Stand-in for the bug-report library's announcement item (minified com.instabug.survey.e.c.c_2,
 * not served): g() the announcement's id, i() title, j() description, h() its feature entries,
 * l() whether their icons are left out, m() marks it opened.
 */
package com.instabug.survey.e.c;

import java.io.Serializable;
import java.util.ArrayList;

public class c_2 implements Serializable {
    private final long announcementId;
    private final String title;
    private final String description;
    private final ArrayList<e_2> features;
    private final boolean iconsHidden;
    private boolean opened;

    public c_2(long announcementId, String title, String description, ArrayList<e_2> features, boolean iconsHidden) {
        this.announcementId = announcementId;
        this.title = title;
        this.description = description;
        this.features = features;
        this.iconsHidden = iconsHidden;
    }

    public long g() {
        return announcementId;
    }

    public String i() {
        return title;
    }

    public String j() {
        return description;
    }

    public ArrayList<e_2> h() {
        return features;
    }

    public boolean l() {
        return iconsHidden;
    }

    public void m() {
        opened = true;
    }

    public boolean isOpened() {
        return opened;
    }
}
