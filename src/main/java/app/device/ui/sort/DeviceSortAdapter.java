/*
 * RecyclerView adapter that shows one name row for each DeviceSortInfo in the list it was given.
 * It is the DeviceSortMovable that DeviceSortTouchCallback reorders by swapping entries of devices
 * directly. Rows inflate item_device_sort_list and bind only the tv_name text.
 */
package app.device.ui.sort;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceSortInfo;

import e.t.z;

import java.util.List;

public class DeviceSortAdapter extends RecyclerView.Adapter implements DeviceSortMovable{

    /**
     * Stored by reference from the constructor, so swaps made by the touch callback are visible to
     * whoever passed this list in.
     */
    public List <DeviceSortInfo> devices;
    public Context context;

    public DeviceSortAdapter(List <DeviceSortInfo> devices, Context context) {

        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceSortViewHolder deviceSortViewHolder = (DeviceSortViewHolder)viewHolder;

        // When z.j returns true for the house name, only the device name is shown. Otherwise both
        // are combined, so houseName Kitchen and deviceName Lamp display as Kitchen(Lamp).
        if (z.j(devices.get(i).getHouseName())){
            deviceSortViewHolder.getNameView().setText(devices.get(i).getDeviceName());
        }else {
            deviceSortViewHolder.getNameView().setText(devices.get(i).getHouseName() + "("+ devices.get(i).getDeviceName() +")");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_device_sort_list, viewGroup, false);
        return new DeviceSortViewHolder(rootView);
    }

    public static class DeviceSortViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public DeviceSortViewHolder(View rootView) {
            super(rootView);
            // The TextView is looked up once per holder and reused on every bind.
            nameView = (TextView) rootView.findViewById(R.id.tv_name);
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
