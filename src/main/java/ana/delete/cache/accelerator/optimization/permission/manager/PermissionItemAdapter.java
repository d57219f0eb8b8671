/*
 * Shows each permission group as a grid cell with its title, app count and icon, and opens
 * DetailActivity when a group is tapped. The tapped group is handed over through the static
 * App.setAppListWithPermission rather than through the Intent, so it is stored before
 * startActivity is called. swapData replaces the backing list and redraws every cell.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PermissionItemAdapter extends RecyclerView.Adapter<PermissionItemAdapter.PermissionItemViewHolder> {

    private List<AppListWithPermission> items;
    private Context context;
    private PermissionItemListener listener;

    public PermissionItemAdapter(List<AppListWithPermission> items, Context context, PermissionItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Inflates permission_list_item without attaching it to the parent, because RecyclerView adds
     * the view itself.
     */
    @Override
    public PermissionItemAdapter.PermissionItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.permission_list_item, viewGroup, false);

        return new PermissionItemAdapter.PermissionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionItemViewHolder holder, int i) {

        AppListWithPermission appListWithPermission = items.get(i);

        holder.mainItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group with no apps shows a toast instead of opening an empty detail screen.
                if (appListWithPermission.getList().size() >= 1) {
                    App.setAppListWithPermission(appListWithPermission);

                    context.startActivity(new Intent(context, DetailActivity.class));

                } else {
                    Toast.makeText(context, context.getString(R.string.no_apps), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.permissionNameView.setText(appListWithPermission.getPermissionName());
        // Appending an empty string turns the count into text; passing the int directly would make
        // setText treat it as a string resource id.
        holder.permissionCountView.setText(appListWithPermission.getList().size() + "");
        // getIconRes holds the drawable resource id passed in by PermissionHelper, not a bit flag.
        holder.permissionImageView.setImageResource(appListWithPermission.getIconRes());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps a reference to the given list rather than a copy, and rebinds every cell because no
     * change ranges are reported.
     */
    public void swapData(List<AppListWithPermission> appListWithPermission) {
        this.items = appListWithPermission;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four views once per inflated cell, so binding only sets their contents.
     */
    public static class PermissionItemViewHolder extends RecyclerView.ViewHolder {
        TextView permissionNameView;
        TextView permissionCountView;
        ImageView permissionImageView;
        LinearLayout mainItemView;

        PermissionItemViewHolder(View itemView) {
            super(itemView);

            permissionCountView = itemView.findViewById(R.id.tvPermissionCount);
            permissionNameView = itemView.findViewById(R.id.tvPermissionName);
            permissionImageView = itemView.findViewById(R.id.ivPermissionImage);
            mainItemView = itemView.findViewById(R.id.llMainPermissionItem);
        }
    }

    public interface PermissionItemListener {
        void onPermissionItem(AppListWithPermission appListWithPermission);
    }
}
