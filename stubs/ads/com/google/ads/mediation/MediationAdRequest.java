/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. */
package com.google.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/** The targeting that a mediation adapter is asked with. */
public class MediationAdRequest {
    private final Date birthday;
    private final int gender;
    private final Set<String> keywords;
    private final Location location;
    private final boolean testing;
    private final int childDirected;

    public MediationAdRequest(Date birthday, int gender, Set<String> keywords, Location location,
                              boolean testing, int childDirected) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.testing = testing;
        this.childDirected = childDirected;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isTesting() {
        return testing;
    }

    /** 1 child-directed, 0 not, -1 unspecified. */
    public int taggedForChildDirectedTreatment() {
        return childDirected;
    }
}
