package ana.delete.cache.accelerator.optimization.permission.manager;

import java.util.List;

/**
 * One permission category: the apps in it, its icon resource id (FLAG) and its title.
 */
public class AppListWithPermission {

    private List<ApplicationItem> list;
    private int FLAG;
    private String permissionName;

    public AppListWithPermission(List<ApplicationItem> list, int FLAG, String permissionName) {
        this.list = list;
        this.FLAG = FLAG;
        this.permissionName = permissionName;
    }

    public List<ApplicationItem> getList() {
        return list;
    }

    public int getFLAG() {
        return FLAG;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
