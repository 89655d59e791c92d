package com.callero.bestdub.views.language;

/**
* Since we are using a custom ListAdapter to provide
* additional elements to each element of the list
* that is extracted from here.
*/
public class NavigationItem {
    public int code;
    public String name;
    public int flagResId;

    public NavigationItem(int code, String name, int flagResId) {
        this.code = code;
        this.name = name;
        this.flagResId = flagResId;
    }

    /**
     * ArrayAdapter's default row text comes from toString, so this returns the display name.
     */
    @Override
    public String toString() {
        return name;
    }
}
