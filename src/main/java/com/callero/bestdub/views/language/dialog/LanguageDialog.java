package com.callero.bestdub.views.language.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callero.bestdub.R;
import com.callero.bestdub.util.Prefs;
import com.callero.bestdub.views.activities.MainActivity;
import com.callero.bestdub.views.language.LanguageList;
import com.callero.bestdub.views.language.NavigationItem;

/**
 * Shows the custom dialog to choose a default language.
 * <p/>
 * Attached to an activity and presented as a dialog window.
 */
public class LanguageDialog extends DialogFragment {
    /**
     * Not cancelable, so the dialog closes only after a language has been picked and saved.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This dialog is not cancelable.
        setCancelable(false);

        // Adapter to show the list of languages available
        // This uses a custom layout to show flags and names
        final ArrayAdapter<NavigationItem> adapter = new ArrayAdapter<NavigationItem>(
                getActivity(), 0, LanguageList.languages) {
            // Resource id 0 is passed to the adapter because this method inflates its own row
            // layout.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a non-null convertView is reused, and only its icon and text
                // are rebound.
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.list_navigation_drawer_item, null);
                }

                ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
                TextView text = (TextView) convertView.findViewById(R.id.text);

                NavigationItem item = getItem(position);
                icon.setImageResource(item.flagResId);
                text.setText(item.name);

                return convertView;
            }
        };

        return new AlertDialog.Builder(getActivity())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the tapped row position, matching the order of
                        // LanguageList.languages.
                        NavigationItem item = adapter.getItem(which);

                        // Store the selected language as default
                        Prefs.setPrefInt(R.string.saved_default_language, item.code);
                        dialog.dismiss();

                        // If the order came from main activity select the language
                        FragmentActivity activity = getActivity();
                        // Only a MainActivity host switches language at once. From any other host
                        // the choice is just saved as the default.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).selectLanguage(item.code);
                        }
                    }
                })
                .create();
    }
}
