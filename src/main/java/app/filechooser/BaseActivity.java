/*
 * Applies the saved UI language to the activity's base context, then shows one fragment in the
 * layout's fragment container. attachBaseContext runs first: it opens PrefsStore, reads the stored
 * language index and builds the locale that later resource lookups use. onCreate inflates the
 * layout and, only when the container is empty, asks the subclass's createFragment for a fragment
 * and adds it to the container in a transaction that is committed at once.
 */
package app.filechooser;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.mivolix.screenonpc.lite.R;

import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * Base activity that applies the saved UI language and shows the fragment
 * returned by createFragment() in its container.
 * */
public abstract class BaseActivity extends a.b.e.a.l {

    /**
     * Object that stores each type of values using a key-value pair.
     * Note: keys are case sensitive!
     */
    public PrefsStore prefs;

    /**
     * Applies the UI language stored in the preferences to the base context.
     * @param newBase The new Base context for this wrapper.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        prefs = new PrefsStore(newBase);

        // The stored index goes straight into the 16-entry languageCodes and countryCodes arrays,
        // so it must stay within 0 to 15; with no stored value it is 0, which is "automatic".
        AppState.languageIndex = prefs.prefs.getInt("UiLanguageIndex", 0);

        String languageCode = AppState.languageCodes[AppState.languageIndex];
        String countryCode = AppState.countryCodes[AppState.languageIndex];

        // Index 0 keeps the device locale; any other index overrides it, e.g. index 3 builds the
        // locale zh_TW.
        if (languageCode != "automatic") {
            Locale locale = new Locale(languageCode, countryCode);
            Locale.setDefault(locale);

            // From Android N, createConfigurationContext returns a new context, so newBase must be
            // replaced. Older versions change the resources of the existing context in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Configuration configuration = newBase.getResources().getConfiguration();
                configuration.setLocale(locale);
                newBase = newBase.createConfigurationContext(configuration);
            } else {
                Resources resources = newBase.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        // super must get the possibly replaced context, or the chosen locale would not reach this
        // activity's resources.
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        j().c(true);
        j().a(R.drawable.sopc_actionbar_icon);

        a.b.d.a.j fragmentManager = d();
        a.b.d.a.e fragment = fragmentManager.a(R.id.fragmentContainer);

        // A fragment already in the container, for example after recreate(), is kept, so a second
        // copy is never added.
        if (fragment == null) {
            fragment = createFragment();
            a.b.d.a.b_2 fragmentTransaction = new a.b.d.a.b_2((a.b.d.a.k) fragmentManager);

            // Adds the fragment to the container and commits the transaction
            Class clazz = fragment.getClass();
            final int mod = clazz.getModifiers();
            // Only a public class that is neither anonymous nor a non-static inner class passes;
            // any other class throws.
            if (!clazz.isAnonymousClass() && Modifier.isPublic(mod) &&
                    !(clazz.isMemberClass() && !Modifier.isStatic(mod))) {
                fragment.s = fragmentTransaction.a_5;
                final int containerId = fragment.y;
                // A fragment already bound to a different container throws rather than being
                // moved.
                if (containerId != 0 && containerId != R.id.fragmentContainer) {
                    throw new IllegalStateException("Can't change container ID of fragment " +
                            fragment + ": was " + fragment.y + " now " + R.id.fragmentContainer);
                }
                fragment.y = R.id.fragmentContainer;
                fragment.z = R.id.fragmentContainer;
                a.b.d.a.b_2.a_2 op =
                        new a.b.d.a.b_2.a_2(1, fragment);
                fragmentTransaction.a(op);
                // The transaction throws "commit already called" if its flag is already set, and
                // it sets that flag before committing.
                if (fragmentTransaction.k_2) {
                    throw new IllegalStateException("commit already called");
                }
                fragmentTransaction.k_2 = true;
                if (fragmentTransaction.i) {
                    fragmentTransaction.l = fragmentTransaction.a_5.a(fragmentTransaction);
                } else {
                    fragmentTransaction.l = -1;
                }
                fragmentTransaction.a_5.a(fragmentTransaction, false);
            } else {
                throw new IllegalStateException("Fragment " + clazz.getCanonicalName() +
                        " must be a public static class to be  properly recreated from instance " +
                        "state.");
            }
        }

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract a.b.d.a.e createFragment();

}
