/*
 * Integer codes for the permission categories, one per constant, numbered 1 to 10 with no gaps or
 * repeats.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

/**
 * The ten permission categories PermissionHelper sorts apps into; 0 means "no category".
 */
public class Constants {

    /**
     * A new category needs a value that is not yet taken and is not 0, which stands for no
     * category.
     */
    public static final int CONTACTS_PERMISSION = 1;
    public static final int PHONE_PERMISSION = 2;
    public static final int STORANGE_PERMISSION = 3;
    public static final int LOCATION_PERMISSION = 4;
    public static final int MICROPHONE_PERMISSION = 5;
    public static final int SENSOR_PERMISSION = 6;
    public static final int SMS_PERMISSION = 7;
    public static final int CALL_LIST_PERMISSION = 8;
    public static final int CAMERA_PERMISSION = 9;
    public static final int CALENDAR_PERMISSION = 10;
}
