package ana.delete.cache.accelerator.optimization.permission.manager;

import java.util.List;

/**
 * One permission category: the apps in it, its icon resource id (iconRes) and its title.
 */
public class AppListWithPermission {

    private List<ApplicationItem> list;
    private int iconRes;
    private String permissionName;

    public AppListWithPermission(List<ApplicationItem> list, int iconRes, String permissionName) {
        // The list is kept as given, not copied, so later changes to it show through getList.
        this.list = list;
        this.iconRes = iconRes;
        this.permissionName = permissionName;
    }

    public List<ApplicationItem> getList() {
        return list;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
