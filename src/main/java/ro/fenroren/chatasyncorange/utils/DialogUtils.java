package ro.fenroren.chatasyncorange.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ro.fenroren.chatasyncorange.R;

/**
 * Static helpers only; the private constructor blocks instances. Every variant returns without
 * showing anything when there is no usable window owner.
 */
public class DialogUtils {
  // Variabile si constante
  private static final String TAG = DialogUtils.class.getSimpleName();

  //----------------------------------------------------------------------------------------------
  // Constructor
  private DialogUtils() {
  }

  //----------------------------------------------------------------------------------------------
  // Functii

  /**
   * Metodă care deschide un dialog de confirmare
   *
   * @param fragment - fragmentul din care se deschide dialogul
   * @param message  - mesajul care va fi afișat în dialog
   */
  public static void showDialog(Fragment fragment, String message) {
    // A null title makes the delegate skip setTitle, so the dialog has no title area.
    showDialog(fragment, null, message);
  }

  /**
   * Metodă care deschide un dialog de confirmare cu titlu
   *
   * @param fragment - fragmentul din care se deschide dialogul
   * @param title    - titlul care va fi afisat
   * @param message  - mesajul care va fi afișat în dialog
   */
  public static void showDialog(Fragment fragment, String title, String message) {
    // A dialog on a missing or finishing activity has no window to attach to. Showing it there can
    // throw, so the call is silently dropped.
    if ((fragment != null) && (fragment.getActivity() != null) && (!fragment.getActivity().isFinishing())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
      if (title != null) {
        builder.setTitle(title);
      }
      builder.setCancelable(true);
      builder.setMessage(message);
      // The single button only dismisses, and it sits in the negative slot. Back press also closes
      // this dialog because it is cancelable.
      builder.setNegativeButton(fragment.getActivity().getResources().getString(R.string.btn_ok), (dialog, which) -> {
        dialog.dismiss();
      });
      AlertDialog alert = builder.create();
      alert.show();
    }
  }

  /**
   * Metodă care deschide un dialog cu un titlu si un mesaj
   *
   * @param context - contextul din care se deschide dialogul
   * @param title   - titlul care va fi afisat
   * @param message - mesajul care va fi afișat în dialog
   */
  public static void showDialog(Context context, String title, String message) {
    if (context == null) return;

    // Only an Activity can be checked for finishing. Any other non-null context goes straight to
    // the builder.
    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Unlike the other variants, the title is set even when null.
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
    AlertDialog alert = builder.create();
    // Not cancelable: back press and outside touches are ignored, so only the button closes it.
    alert.setCancelable(false);
    alert.show();
    // getButton returns null until show() has built the layout, so the centering must come after
    // show().
    Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
    // The cast assumes the button sits in a LinearLayout. Gravity CENTER then moves it from the
    // right-aligned default to the middle.
    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) button.getLayoutParams();
    positiveButtonLL.gravity = Gravity.CENTER;
    button.setLayoutParams(positiveButtonLL);
  }

  /**
   * Afișează dialogul (da/nu)
   *
   * @param context          - Contextul din care se face apelul
   * @param message          - Mesajul afișat
   * @param positiveListener - Acțiunea care se face la apăsarea pe 'Da'
   */
  public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener) {
    if (context == null) return;
    // Defaults the labels to "Nu"/"Da"; the negative button only dismisses.
    showDialog(context, title, message, positiveListener, "Nu", "Da");
  }

  /**
   * Afișează dialogul (da/nu)
   *
   * @param context          - Contextul din care se face apelul
   * @param message          - Mesajul afișat
   * @param positiveListener - Acțiunea care se face la apăsarea pe 'Da'
   * @param negativeLabel    - Textul care va fi afișat în butonul negativ
   * @param positiveLabel    - Textul care va fi afișat în buronul pozitiv
   */
  public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, String negativeLabel, String positiveLabel) {
    showDialog(context, title, message, positiveListener, (dialog, which) -> {
      dialog.dismiss();
    }, negativeLabel, positiveLabel);
  }

  /**
   * Afișează dialogul (da/nu)
   *
   * @param context          - Contextul din care se face apelul
   * @param message          - Mesajul afișat
   * @param positiveListener - Acțiunea care se face la apăsarea pe 'Da'
   * @param positiveLabel    - Textul care va fi afișat în buronul pozitiv
   */
  public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, String positiveLabel) {
    // Both negative arguments are null, so only the positive button is added.
    showDialog(context, title, message, positiveListener, null, null, positiveLabel);
  }

  /**
   * Afișează dialogul (da/nu)
   *
   * @param context          - Contextul din care se face apelul
   * @param message          - Mesajul afișat
   * @param positiveListener - Acțiunea care se face la apăsarea pe 'Da'
   * @param negativeListener - Acțiunea care se face la apăsarea pe 'Nu'
   * @param negativeLabel    - Textul care va fi afișat în butonul negativ
   * @param positiveLabel    - Textul care va fi afișat în buronul pozitiv
   */
  public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
                                String negativeLabel, String positiveLabel) {
    if (context == null) return;

    if (context instanceof Activity) {
      if (((Activity) context).isFinishing()) {
        return;
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (title != null) {
      builder.setTitle(title);
    }
    builder.setMessage(message);
    // A button is added only when both its label and its listener are non-null.
    if ((positiveListener != null) && (positiveLabel != null)) {
      builder.setPositiveButton(positiveLabel, positiveListener);
    }
    if ((negativeLabel != null) && (negativeListener != null)) {
      builder.setNegativeButton(negativeLabel, negativeListener);
    }
    AlertDialog alert = builder.create();
    // Not cancelable, so the dialog closes only through one of the added buttons.
    alert.setCancelable(false);
    alert.show();
  }
}
