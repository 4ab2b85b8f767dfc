/*
 * Shows a single checkbox for starting the viewer link on its own; the box starts checked when no
 * value is stored under "UseServiceAutoStart". Each toggle changes the in-process flag and the
 * stored preference together, so MainFragment sees the new value both now and on a later start.
 */
package app.filechooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivolix.screenonpc.lite.R;

/** The settings screen; each change is stored at once. */
public class ConfigFragment extends a.b.d.a.e {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PrefsStore prefs = ((BaseActivity) e()).prefs;

        // The layout's root view must itself be the CheckBox, or this cast fails.
        CheckBox autoStartCheckBox = (CheckBox) inflater.inflate(R.layout.fragment_config, container, false);
        autoStartCheckBox.setChecked(prefs.prefs.getBoolean("UseServiceAutoStart", true));
        autoStartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppState.useServiceAutoStart = isChecked;
                // commit writes before it returns, so a screen created right after this sees the
                // stored value.
                prefs.prefs.edit().putBoolean("UseServiceAutoStart", isChecked).commit();
            }
        });
        return autoStartCheckBox;
    }
}
