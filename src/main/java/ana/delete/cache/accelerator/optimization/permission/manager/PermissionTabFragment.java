/*
 * Displays the permission groups as a three-column grid. The groups are read from
 * PermissionActivity's static getAppListWithPermissionList when the view is created, and only
 * adapter.swapData replaces them after that. A tapped cell is handled inside
 * PermissionItemAdapter.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public class PermissionTabFragment extends Fragment {


    protected RecyclerView recyclerView;

    List<AppListWithPermission> permissionItems;

    public PermissionItemAdapter adapter;


    public PermissionTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_tab, container, false);

        ButterKnife.bind(this, view);
        // init uses recyclerView, so this lookup has to come before the call.
        recyclerView = view.findViewById(R.id.rlRecycler);

        init();

        return view;
    }

    private void init() {

        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // PermissionActivity.
        PermissionActivity permissionTabsActivity = (PermissionActivity) getActivity();


        permissionItems = PermissionActivity.getAppListWithPermissionList();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new PermissionItemAdapter(permissionItems, getContext(), permission -> {

            showPermissionDialog(permission);
        });
        recyclerView.setAdapter(adapter);

    }

    private void showPermissionDialog(AppListWithPermission permission) {

    }

}
