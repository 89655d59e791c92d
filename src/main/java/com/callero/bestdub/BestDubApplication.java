package com.callero.bestdub;

import android.app.Application;

import com.callero.bestdub.models.parse.InstaMedia;
import com.callero.bestdub.util.Prefs;
import com.parse.Parse;
import com.parse.ParseObject;

/** Registers the Parse classes, connects Parse to the server of the settings and sets up Prefs. */
public class BestDubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Prefs must get its context before anything reads or writes a preference.
        Prefs.init(this);
        // The Parse SDK needs subclasses registered before Parse.initialize.
        ParseObject.registerSubclass(InstaMedia.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server))
                .build());
    }
}
