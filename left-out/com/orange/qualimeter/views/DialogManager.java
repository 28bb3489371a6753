/*
 * Shows at most one alert dialog at a time for network and server failures, raised from a
 * fragment. showDialog hands each DialogType to displayDialog, which builds the dialog through
 * buildDialog (title and OK button) and getMessage (message text), adds a dismiss listener and
 * shows it only when no other dialog is marked as shown. The static flag dialogShown and the weak
 * reference to the showing activity are shared by all callers. The OK button casts the fragment to
 * DetailsRequest, so any fragment passed in must be one, or the click throws ClassCastException.
 */
package com.orange.qualimeter.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.qualimeter.core.StringResources;
import app.qualimeter.core.log.AppLog;

public class DialogManager {
	/**
	 * Static, so it allows one dialog for the whole process, across all fragments. It is cleared
	 * when a dialog is dismissed, its OK button is clicked, or the activity showing it is destroyed.
	 */
	private static boolean dialogShown= false;
	/**
	 * Activity that showed the current dialog, held weakly so it doesn't keep that activity from
	 * being garbage collected; ownerGone reads it to tell whether dialogShown belongs to an
	 * activity that no longer exists.
	 */
	private static WeakReference<Activity> dialogActivity;
	/**
	 * Created on the first getInstance call; all dialog state is static, so every instance would
	 * share it anyway.
	 */
	private static DialogManager instance;
	/**
	 * Each type picks a title and a message; several share the same text, e.g. CONNECTION_CHANGED,
	 * ROAMING, TEST_TIME_OUT and LIMITED_CONNECTIVITY all use the failure message.
	 */
	public enum DialogType{CONNECTION_CHANGED,
		SERVER_NOT_RESPONDING,
		NO_CONNECTION,
		ROAMING,
		NO_SERVER_FOUND,
		TEST_TIME_OUT,
		LIMITED_CONNECTIVITY}
	
	public static DialogManager getInstance(){
		if(instance ==null){
			instance = new DialogManager();
		}
		return instance;
	}
	
	/**
	 * Every case sets a title, the message for its type and an OK button whose click reruns the
	 * fragment's connection check and then clears dialogShown; the cases differ only in title and
	 * message. The fragment's activity is the dialog context, so the fragment must be attached.
	 */
	private AlertDialog.Builder buildDialog(final Fragment fragment, DialogType dialogType){
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		switch (dialogType) {
		case CONNECTION_CHANGED:
			AppLog.debug("QUAL-DialogManager", "Dialog CONNECTION_CHANGED");
			builder.setTitle(StringResources.failure_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.CONNECTION_CHANGED));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown = false;
				}
			});
			break;
			
		case SERVER_NOT_RESPONDING:
			AppLog.debug("QUAL-DialogManager", "Dialog SERVER NOT RESPONDING");
			builder.setTitle(StringResources.server_unreachable_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.SERVER_NOT_RESPONDING));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;
			
		case NO_CONNECTION:
			AppLog.debug("QUAL-DialogManager", "Dialog NO CONNECTION");
			builder.setTitle(StringResources.no_internet_access_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.NO_CONNECTION));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;
			
		case ROAMING:
			AppLog.debug("QUAL-DialogManager", "ROAMING");
			builder.setTitle(StringResources.failure_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.ROAMING));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;
			
		case NO_SERVER_FOUND:
			AppLog.debug("QUAL-DialogManager", "NO_SERVER_FOUND");
			builder.setTitle(StringResources.server_unreachable_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.NO_SERVER_FOUND));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;
			
		case TEST_TIME_OUT:
			AppLog.debug("QUAL-DialogManager", "TEST_TIME_OUT");
			builder.setTitle(StringResources.failure_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.TEST_TIME_OUT));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;	
			
		case LIMITED_CONNECTIVITY:
			AppLog.debug("QUAL-DialogManager", "LIMITED_CONNECTIVITY");
			builder.setTitle(StringResources.failure_title);
			builder.setMessage(getMessage(fragment.getActivity(),DialogType.LIMITED_CONNECTIVITY));
			builder.setPositiveButton(fragment.getActivity().getResources().getString(StringResources.speed_test_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					((DetailsRequest) fragment).checkInternetConnection();
					dialogShown= false;
				}
			});
			break;	
		default:
			break;
		}
		return builder;
	}
	
	/**
	 * Maps the seven types onto three strings: failure, server_unreachable and no_internet_access.
	 * A null type throws NullPointerException at the switch.
	 */
	private String getMessage(Context context,DialogType dlgType){
		switch (dlgType) {
		case CONNECTION_CHANGED:
			return 	context.getResources().getString(StringResources.failure);
		case SERVER_NOT_RESPONDING:
			return 	context.getResources().getString(StringResources.server_unreachable);
		case NO_CONNECTION:
			return 	context.getResources().getString(StringResources.no_internet_access);
		case ROAMING:
			return 	context.getResources().getString(StringResources.failure);
		case NO_SERVER_FOUND:
			return 	context.getResources().getString(StringResources.server_unreachable);	
		case TEST_TIME_OUT:
			return 	context.getResources().getString(StringResources.failure);	
		case LIMITED_CONNECTIVITY:
			return 	context.getResources().getString(StringResources.failure);	
		default:
			return "";
		}
	}

	/**
	 * Returns early when the activity is finishing, so no dialog is attached to a window that is
	 * going away. The built dialog is simply dropped when another one is already showing.
	 */
	public void displayDialog(final Fragment fragment, DialogType dlgType, int testCaseIndex){
		AppLog.debug("QUAL-DialogManager", "getDialog");
		if(fragment.getActivity().isFinishing())
			return;

		AlertDialog.Builder builder = buildDialog(fragment,dlgType);
		builder.setMessage(getMessage(fragment.getActivity(),dlgType));
		AlertDialog dialog = builder.create();
		// Clears the flag whichever way the dialog closes, not only through the OK button.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				AppLog.debug("QUAL-DialogManager", "Dialog dismissed");
				dialogShown =false;
			}
		});
		// only one dialog is shown at a time
		if(dialogShown && ownerGone())
			dialogShown = false;
		// Sets the flag and records the owner only after show(), so a dialog that was not shown
		// never blocks later ones.
		if(!dialogShown){
			dialog.show();
			AppLog.debug("QUAL-DialogManager", "Dialog shown");
			dialogShown = true;
			dialogActivity = new WeakReference<Activity>(fragment.getActivity());
		}
		else
		AppLog.debug("QUAL-DialogManager", "Dialog not shown");
	}

	/**
	 * True when no activity was recorded, the reference was cleared or the activity is destroyed.
	 * Example: activity A shows a dialog and is destroyed before the dismiss listener runs; the
	 * next displayDialog call sees isDestroyed() true and clears the stale flag, so the new dialog
	 * can appear.
	 */
	private static boolean ownerGone(){
		Activity activity = dialogActivity == null ? null : dialogActivity.get();
		return activity == null || activity.isDestroyed();
	}
	
	/**
	 * Gives each type its own fixed index for displayDialog; a type not listed does nothing.
	 */
	public void showDialog(final Fragment fragment, DialogType dlgType){
		AppLog.debug("QUAL-DialogManager", "getDialog");
		switch (dlgType) {
		case CONNECTION_CHANGED:
			displayDialog(fragment,dlgType,13);
			break;
			
		case SERVER_NOT_RESPONDING:
			displayDialog(fragment,dlgType,14);
			break;
			
		case NO_CONNECTION:
			displayDialog(fragment,dlgType,11);
			break;
			
		case ROAMING:
			displayDialog(fragment,dlgType,12);
			break;
			
		case NO_SERVER_FOUND:
			displayDialog(fragment,dlgType,9);
			break;	
		
		case TEST_TIME_OUT:
			displayDialog(fragment,dlgType,15);
			break;
			
		case LIMITED_CONNECTIVITY:
			displayDialog(fragment,dlgType,16);
			break;
			
		default:
			break;
		}
	}
}
