/*
 * Mutable holder for one app: the constructor fields stay fixed, while sorted and massList are
 * filled in later.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One installed app with the permissions it requests; massList holds the {title, permissions}
 * pairs built by PermissionHelper.sortTitleWithPermission.
 */
public class ApplicationItem {

    private int size;
    private String name;
    private String packageName;
    private Drawable image;
    /**
     * The list itself is stored and returned without a copy, so a caller's changes show through
     * every holder of it.
     */
    private List<String> permissionList;
    /**
     * Starts false, and only setSorted changes it.
     */
    private boolean sorted;
    /**
     * Null until setMassList. DetailActivity reads each entry as a pair, with index 0 the category
     * title and index 1 the permissions text, so it must be set before that screen builds its
     * rows.
     */
    private List<String[]> massList;

    public ApplicationItem(int size, String name, String packageName, Drawable image, List<String> permissionList) {
        this.size = size;
        this.name = name;
        this.packageName = packageName;
        this.image = image;
        this.permissionList = permissionList;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getImage() {
        return image;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public boolean isSorted() {
        return sorted;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public List<String[]> getMassList() {
        return massList;
    }

    public void setMassList(List<String[]> massList) {
        this.massList = massList;
    }
}
