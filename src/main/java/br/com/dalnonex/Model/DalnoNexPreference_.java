package br.com.dalnonex.Model;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * The file name depends on the concrete Context class, so another Activity reads a separate
 * preference file.
 */
public final class DalnoNexPreference_ extends SharedPreferencesHelper {

  public DalnoNexPreference_(Context context) {
    // Mode 0 is MODE_PRIVATE.
    super(context.getSharedPreferences(getLocalClassName(context) + "_DalnoNexPreference", 0));
  }

  public DalnoNexPreferenceEditor_ edit() {
    return new DalnoNexPreferenceEditor_(getSharedPreferences());
  }

  /**
   * Removes the package prefix only if the class name starts with the package followed by a dot;
   * otherwise the full class name is used.
   */
  private static String getLocalClassName(Context context) {
    String packageName = context.getPackageName();
    String className = context.getClass().getName();
    int packageLen = packageName.length();
    // The length check and the dot check stop a package like "a.b" from trimming the class
    // "a.bc.X".
    if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
      return className;
    }
    return className.substring(packageLen + 1);
  }

  public IntPrefField isFirstUse() {
    // These key names must match the ones in the editor below, or writes and reads go to different
    // entries.
    return intField("isFirstUse", 0);
  }

  public IntPrefField isGetWeight() {
    return intField("isGetWeight", 0);
  }

  public IntPrefField isShowAlertGoal() {
    return intField("isShowAlertGoal", 0);
  }

  /**
   * Chainable editor; a change is saved only when the caller applies it.
   */
  public static final class DalnoNexPreferenceEditor_ extends EditorHelper<DalnoNexPreferenceEditor_> {

    DalnoNexPreferenceEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public IntPrefEditorField<DalnoNexPreferenceEditor_> isFirstUse() {
      return intField("isFirstUse");
    }

    public IntPrefEditorField<DalnoNexPreferenceEditor_> isGetWeight() {
      return intField("isGetWeight");
    }

    public IntPrefEditorField<DalnoNexPreferenceEditor_> isShowAlertGoal() {
      return intField("isShowAlertGoal");
    }

  }

}
