/*
 * Scans the installed non-system apps for the permissions they request, and groups the results for
 * display. getApplicationList builds one ApplicationItem per app with its label, package name,
 * icon and requested permission names. getAppListWithPermissionList then maps each of those names
 * through checkPermissionInt and collects the apps into ten fixed groups, each with an icon and a
 * title. sortTitleWithPermission works on one app at a time instead: it splits that app's own
 * permission list into titled text blocks and caches the result on the item behind a sorted flag.
 * All methods are static and no fields are kept.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import ana.delete.cache.accelerator.optimization.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import static ana.delete.cache.accelerator.optimization.permission.manager.Constants.*;

/**
 * Holds no instance state; the methods that need resources or system services take a Context or
 * Activity as a parameter.
 */
public class PermissionHelper {

    /**
     * Maps an exact Android permission name to one of the category constants from Constants. Any
     * name not listed, including normal or custom permissions, returns 0, the starting value of
     * category. Several names share one category: READ_CALL_LOG and CALL_PHONE both give
     * PHONE_PERMISSION, while READ_PHONE_STATE and READ_PHONE_NUMBERS give CALL_LIST_PERMISSION. A
     * null name throws NullPointerException, because a Java switch on a null String does.
     */
    public static int checkPermissionInt(String name) {
        int category = 0;

        // Matching uses String.equals, so only the full constant matches, such as
        // android.permission.CAMERA; a longer or shorter string falls through to 0.
        switch (name) {

            case Manifest.permission.READ_CONTACTS:
                category = CONTACTS_PERMISSION;
                break;

            case Manifest.permission.WRITE_CONTACTS:
                category = CONTACTS_PERMISSION;
                break;

            case Manifest.permission.CALL_PHONE:
                category = PHONE_PERMISSION;
                break;

            case Manifest.permission.ANSWER_PHONE_CALLS:
                category = PHONE_PERMISSION;
                break;

            case Manifest.permission.READ_CALL_LOG:
                category = PHONE_PERMISSION;
                break;

            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                category = PHONE_PERMISSION;
                break;


            case Manifest.permission.READ_EXTERNAL_STORAGE:
                category = STORANGE_PERMISSION;
                break;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                category = STORANGE_PERMISSION;
                break;


            case Manifest.permission.ACCESS_FINE_LOCATION:
                category = LOCATION_PERMISSION;
                break;

            case Manifest.permission.ACCESS_COARSE_LOCATION:
                category = LOCATION_PERMISSION;
                break;


            case Manifest.permission.RECORD_AUDIO:
                category = MICROPHONE_PERMISSION;
                break;


            case Manifest.permission.BODY_SENSORS:
                category = SENSOR_PERMISSION;
                break;


            case Manifest.permission.SEND_SMS:
                category = SMS_PERMISSION;
                break;

            case Manifest.permission.RECEIVE_SMS:
                category = SMS_PERMISSION;
                break;

            case Manifest.permission.READ_SMS:
                category = SMS_PERMISSION;
                break;


            case Manifest.permission.CAMERA:
                category = CAMERA_PERMISSION;
                break;


            case Manifest.permission.READ_CALENDAR:
                category = CALENDAR_PERMISSION;
                break;

            case Manifest.permission.WRITE_CALENDAR:
                category = CALENDAR_PERMISSION;
                break;


            case Manifest.permission.READ_PHONE_NUMBERS:
                category = CALL_LIST_PERMISSION;
                break;

            case Manifest.permission.READ_PHONE_STATE:
                category = CALL_LIST_PERMISSION;
                break;
        }

        return category;

    }

    /**
     * Builds the ten permission groups shown by PermissionItemAdapter. An app joins a group if at
     * least one of its requested permissions maps to that group's category. The result always has
     * ten entries, in the order contacts, phone, storage, location, microphone, sensor, SMS, call
     * list, camera, calendar. Groups with no apps are still included, so they are shown with a
     * count of 0.
     */
    public static List<AppListWithPermission> getAppListWithPermissionList(List<ApplicationItem> applicationItemList, Context context) {

        List<AppListWithPermission> data = new ArrayList<>();

        List<ApplicationItem> contactPermission = new ArrayList<>();
        List<ApplicationItem> phonePermission = new ArrayList<>();
        List<ApplicationItem> storagePermission = new ArrayList<>();
        List<ApplicationItem> locationPermission = new ArrayList<>();
        List<ApplicationItem> microPermission = new ArrayList<>();
        List<ApplicationItem> sensorPermission = new ArrayList<>();
        List<ApplicationItem> smsPermission = new ArrayList<>();
        List<ApplicationItem> callListPermission = new ArrayList<>();
        List<ApplicationItem> cameraPermission = new ArrayList<>();
        List<ApplicationItem> calendarPermission = new ArrayList<>();


        // Example: an app requesting READ_CONTACTS, WRITE_CONTACTS and CAMERA yields the
        // categories contacts, contacts and camera. The contains checks keep that app only once in
        // the contacts list and add it once to the camera list. contains relies on ApplicationItem
        // equality and is a linear scan, so the cost grows with the number of apps times their
        // permissions times the group size.
        for (ApplicationItem applicationModel : applicationItemList) {

            for (String permission : applicationModel.getPermissionList()) {
                int category = PermissionHelper.checkPermissionInt(permission);


                if (category == CONTACTS_PERMISSION && !contactPermission.contains(applicationModel)) {
                    contactPermission.add(applicationModel);
                }


                if (category == PHONE_PERMISSION && !phonePermission.contains(applicationModel)) {
                    phonePermission.add(applicationModel);
                }


                if (category == STORANGE_PERMISSION && !storagePermission.contains(applicationModel)) {
                    storagePermission.add(applicationModel);
                }

                if (category == LOCATION_PERMISSION && !locationPermission.contains(applicationModel)) {
                    locationPermission.add(applicationModel);
                }

                if (category == MICROPHONE_PERMISSION && !microPermission.contains(applicationModel)) {
                    microPermission.add(applicationModel);
                }

                if (category == SENSOR_PERMISSION && !sensorPermission.contains(applicationModel)) {
                    sensorPermission.add(applicationModel);
                }

                if (category == SMS_PERMISSION && !smsPermission.contains(applicationModel)) {
                    smsPermission.add(applicationModel);
                }

                if (category == CALL_LIST_PERMISSION && !callListPermission.contains(applicationModel)) {
                    callListPermission.add(applicationModel);
                }

                if (category == CAMERA_PERMISSION && !cameraPermission.contains(applicationModel)) {
                    cameraPermission.add(applicationModel);
                }

                if (category == CALENDAR_PERMISSION && !calendarPermission.contains(applicationModel)) {
                    calendarPermission.add(applicationModel);
                }
            }
        }


        // Titles are resolved from the context's resources here. Icons are passed on as raw
        // drawable ids, which the adapter turns into images when it binds the cell.
        AppListWithPermission contacts = new AppListWithPermission(contactPermission, R.drawable.ic_contacts, context.getResources().getString(R.string.contact_title));
        data.add(contacts);

        AppListWithPermission phone = new AppListWithPermission(phonePermission, R.drawable.ic_phone, context.getResources().getString(R.string.phone_title));
        data.add(phone);

        AppListWithPermission storage = new AppListWithPermission(storagePermission, R.drawable.ic_storage, context.getResources().getString(R.string.storage_title));
        data.add(storage);

        AppListWithPermission location = new AppListWithPermission(locationPermission, R.drawable.ic_location, context.getResources().getString(R.string.location_title));
        data.add(location);

        AppListWithPermission mic = new AppListWithPermission(microPermission, R.drawable.ic_microphone, context.getResources().getString(R.string.microphone_title));
        data.add(mic);

        AppListWithPermission sensor = new AppListWithPermission(sensorPermission, R.drawable.ic_sensors, context.getResources().getString(R.string.sensor_title));
        data.add(sensor);


        AppListWithPermission sms = new AppListWithPermission(smsPermission, R.drawable.ic_sms, context.getResources().getString(R.string.sms_title));
        data.add(sms);


        AppListWithPermission call = new AppListWithPermission(callListPermission, R.drawable.ic_call_list, context.getResources().getString(R.string.call_title));
        data.add(call);


        AppListWithPermission camera = new AppListWithPermission(cameraPermission, R.drawable.ic_camera, context.getResources().getString(R.string.camera_title));
        data.add(camera);


        AppListWithPermission calendar = new AppListWithPermission(calendarPermission, R.drawable.ic_calendar, context.getResources().getString(R.string.calendar_title));
        data.add(calendar);
        return data;
    }

    /**
     * Lists every installed application and returns one ApplicationItem for each non-system app
     * that requests at least one permission. For each app kept, a second PackageManager lookup
     * with GET_PERMISSIONS fetches requestedPermissions. The item records their count, the app
     * label, the package name, the icon and a new list holding the names in the order the array
     * gives them.
     */
    public static List<ApplicationItem> getApplicationList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);


        List<ApplicationItem> pkgAppsList = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            // Logs every installed app, including the system apps skipped just below.
            Log.d("check_virus_result", "App: " + packageInfo.name + " Package: "
                    + packageInfo.packageName);

            // skip system apps and updated system apps
            if ((packageInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                // OR-ing the two flags builds a mask with both bits set, so a nonzero AND means at
                // least one of them is set and the app is skipped.
                continue;
            }

            // getPackageInfo throws NameNotFoundException if the package has gone since the
            // installed list was read. The catch below only prints the stack trace, so that app is
            // left out and the loop carries on.
            try {
                String[] permissions = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;


                List<String> permissionList = new ArrayList<>();
                // requestedPermissions is null when the app declares no uses-permission entries.
                // Such apps get no ApplicationItem and never appear in any group.
                if (permissions != null) {

                    // The null check cannot fail here, because packageInfo was already
                    // dereferenced above; a styled label is turned into its plain text.
                    String name = String.valueOf((packageInfo != null) ? pm.getApplicationLabel(packageInfo) : "(unknown)");
                    String packageName = packageInfo.packageName;
                    // size is the raw count of requested names, including the ones
                    // checkPermissionInt does not categorise.
                    int size = permissions.length;
                    // getApplicationIcon can also throw NameNotFoundException, which the same
                    // catch handles.
                    Drawable image = context.getPackageManager().getApplicationIcon(packageInfo.packageName);

                    for (int i = 0; i < permissions.length; i++) {
                        Log.d("check_virus_result", permissions[i]);
                        permissionList.add(permissions[i]);
                    }

                    ApplicationItem applicationItem = new ApplicationItem(size, name, packageName, image, permissionList);
                    pkgAppsList.add(applicationItem);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgAppsList;
    }


    /**
     * Hides the soft keyboard through the window token of whichever view in the activity has
     * focus. It does nothing if the activity is null, no view has focus, or the input method
     * service is unavailable.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * For each app, builds a list of [title, text] pairs grouping its permissions and stores it
     * with setMassList. Items already flagged as sorted are skipped, so each item is processed
     * once and later changes to its permission list are not picked up. The same list instance is
     * updated in place and returned.
     */
    public static List<ApplicationItem> sortTitleWithPermission(List<ApplicationItem> applicationItemList, Context context) {
        for (ApplicationItem applicationItem : applicationItemList) {

            if (!applicationItem.isSorted()) {
                // The flag is set before the grouping runs, so an exception thrown later in this
                // block still leaves the item marked as sorted.
                applicationItem.setSorted(true);

                List<String> permissionList = applicationItem.getPermissionList();
                List<String[]> massList = new ArrayList<>();

                String permRCall = "";
                String permRContacts = "";
                String permRExternalStorage = "";
                String permRAccessFineLocation = "";
                String permRRecoredAudio = "";
                String permBodySensor = "";
                String permSendSMS = "";
                String permCamera = "";
                String permReadCalendar = "";
                String permReadPhoneNumber = "";
                String permNormal = "";

                // Each permission lands in exactly one bucket: the else-if chain stops at the
                // first match, and anything unmatched goes to permNormal. Matching uses
                // String.contains, so unlike checkPermissionInt, any name that includes a listed
                // constant also counts. Each bucket is a string of names, each followed by a
                // newline, so a bucket that got READ_SMS and then SEND_SMS holds two lines, with a
                // newline at the end.
                for (String p : permissionList) {

                    if (p.contains(Manifest.permission.READ_CONTACTS) || p.contains(Manifest.permission.WRITE_CONTACTS)) {
                        permRContacts = permRContacts + p + "\n";

                    } else if (p.contains(Manifest.permission.CALL_PHONE) || p.contains(Manifest.permission.ANSWER_PHONE_CALLS) || p.contains(Manifest.permission.READ_CALL_LOG) || p.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                        permRCall = permRCall + p + "\n";

                    } else if (p.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || p.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permRExternalStorage = permRExternalStorage + p + "\n";

                    } else if (p.contains(Manifest.permission.ACCESS_FINE_LOCATION) || p.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        permRAccessFineLocation = permRAccessFineLocation + p + "\n";

                    } else if (p.contains(Manifest.permission.RECORD_AUDIO)) {
                        permRRecoredAudio = permRRecoredAudio + p + "\n";

                    } else if (p.contains(Manifest.permission.BODY_SENSORS)) {
                        permBodySensor = permBodySensor + p + "\n";

                    } else if (p.contains(Manifest.permission.SEND_SMS) || p.contains(Manifest.permission.RECEIVE_SMS) || p.contains(Manifest.permission.READ_SMS)) {
                        permSendSMS = permSendSMS + p + "\n";

                    } else if (p.contains(Manifest.permission.CAMERA)) {
                        permCamera = permCamera + p + "\n";

                    } else if (p.contains(Manifest.permission.READ_CALENDAR) || p.contains(Manifest.permission.WRITE_CALENDAR)) {
                        permReadCalendar = permReadCalendar + p + "\n";

                    } else if (p.contains(Manifest.permission.READ_PHONE_NUMBERS) || p.contains(Manifest.permission.READ_PHONE_STATE)) {
                        permReadPhoneNumber = permReadPhoneNumber + p + "\n";

                    } else {
                        permNormal = permNormal + p + "\n";
                    }
                }

                // Pairs are added only for non-empty buckets, in this fixed order: contacts,
                // phone, storage, location, microphone, sensor, SMS, camera, calendar, call, then
                // normal. Example: an app requesting CAMERA and INTERNET gets two pairs, the
                // camera title with the CAMERA line and the normal title with the INTERNET line.
                // Here the phone-state bucket comes after camera and calendar, whereas
                // getAppListWithPermissionList puts call list before camera.
                if (!permRContacts.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.contact);
                    mass[1] = permRContacts;
                    massList.add(mass);
                }

                if (!permRCall.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.phone);
                    mass[1] = permRCall;
                    massList.add(mass);
                }

                if (!permRExternalStorage.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.storage);
                    mass[1] = permRExternalStorage;
                    massList.add(mass);
                }

                if (!permRAccessFineLocation.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.location);
                    mass[1] = permRAccessFineLocation;
                    massList.add(mass);
                }

                if (!permRRecoredAudio.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.microphone);
                    mass[1] = permRRecoredAudio;
                    massList.add(mass);
                }

                if (!permBodySensor.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.sensor);
                    mass[1] = permBodySensor;
                    massList.add(mass);
                }

                if (!permSendSMS.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.sms);
                    mass[1] = permSendSMS;
                    massList.add(mass);
                }

                if (!permCamera.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.camera);
                    mass[1] = permCamera;
                    massList.add(mass);
                }

                if (!permReadCalendar.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.calendar);
                    mass[1] = permReadCalendar;
                    massList.add(mass);
                }

                // The phone-state and phone-number bucket uses the call title, while the
                // call-handling bucket above uses the phone title.
                if (!permReadPhoneNumber.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.call);
                    mass[1] = permReadPhoneNumber;
                    massList.add(mass);
                }

                if (!permNormal.isEmpty()) {
                    String[] mass = new String[2];
                    mass[0] = context.getResources().getString(R.string.normal);
                    mass[1] = permNormal;
                    massList.add(mass);
                }

                // An app with an empty permission list gets an empty pair list rather than null.
                applicationItem.setMassList(massList);
            }
        }
        return applicationItemList;
    }
}
