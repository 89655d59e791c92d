package com.callero.bestdub.views.language;

import com.callero.bestdub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines a static list of languages available and
 * provides access to them by id or all at once
 */
public class LanguageList {

    /**
     * Both collections are filled only through addLanguage, so they stay in step. List order is
     * the order shown in the dialog.
     */
    public static List<NavigationItem> languages = new ArrayList<NavigationItem>();
    public static Map<Integer,NavigationItem> languagesById = new HashMap<Integer, NavigationItem>();

    static {
        // The codes are saved in preferences as the default language, so changing a code changes
        // what stored choices map to.
        addLanguage(new NavigationItem(0, "World", R.drawable.ic_flag_united_nations_24dph));
        addLanguage(new NavigationItem(1, "USA", R.drawable.ic_flag_united_states_24dph));
        addLanguage(new NavigationItem(2, "Brazil", R.drawable.ic_flag_brazil_24dph));
        addLanguage(new NavigationItem(3, "Malaysia", R.drawable.ic_flag_malaysia_24dph));
        addLanguage(new NavigationItem(4, "Argentina", R.drawable.ic_flag_argentina_24dph));
        addLanguage(new NavigationItem(5, "India", R.drawable.ic_flag_india_24dph));
        addLanguage(new NavigationItem(6, "Philippines", R.drawable.ic_flag_philippines_24dph));
        addLanguage(new NavigationItem(7, "Egypt", R.drawable.ic_flag_egypt_24dph));
        addLanguage(new NavigationItem(8, "Indonesia", R.drawable.ic_flag_indonesia_24dph));
    }

    /**
     * Adds a new item to our static list of languages
     *
     * @param item the item to be added
     */
    private static void addLanguage(NavigationItem item) {
        languages.add(item);
        // A repeated code would replace the earlier map entry while the list keeps both items.
        languagesById.put(item.code, item);
    }
}
