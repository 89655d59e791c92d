package com.callero.bestdub.util;

public class CountryUtils {

    /** The Dubsmash tag of each country of LanguageList, by its code. */
    private static final String[] dubsmashNames = {"dubsmash", "dubsmashusa", "dubsmashbrasil",
            "dubsmashmalaysia", "dubsmashargentina", "dubsmashindia", "dubsmashphilippines",
            "dubsmashegypt", "dubsmashindonesia"};

    /**
     * languageId must be 0 to 8, or the array access throws.
     */
    public static String getDubsmashName(int languageId) {
        return dubsmashNames[languageId];
    }
}
