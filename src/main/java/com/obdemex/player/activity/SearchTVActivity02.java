/*
 * Registers as the container's device listener and rebuilds its list from the container's devices
 * on each change, on the main thread. The devices field and the adapter are refilled together, so
 * a tapped position maps to the right device. The pick is stored in the container for
 * ControlActivity, and all incoming extras are forwarded unchanged.
 */
package com.obdemex.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdemex.player.R;
import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.engine.Device;
import com.obdemex.player.cyberlink.service.DLNAService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the TVs that DLNAService finds. Choosing one opens ControlActivity with this screen's
 * extras (url, title, source, index), which plays the video on it. Leaving stops the search.
 */
public class SearchTVActivity02 extends BaseActivity implements DLNAContainer.DeviceChangeListener {

    private List<Device> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvSearchState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        initBaseUI();
        tvSearchState = findViewById(R.id.tv_search_state);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvDevices = findViewById(R.id.lv_devices);
        lvDevices.setAdapter(adapter);
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            DLNAContainer.getInstance().setSelectedDevice(devices.get(position));
            // putExtras copies every extra of this screen's intent, so url, title, source and
            // index reach ControlActivity as they came.
            startActivity(new Intent(this, ControlActivity.class).putExtras(getIntent()));
            finish();
        });
        DLNAContainer.getInstance().setDeviceChangeListener(this);
        // Called once here to show devices found before this screen opened.
        onDeviceChange();
    }

    @Override
    public void onDeviceChange() {
        runOnUiThread(() -> {
            // The list is replaced each time, not merged.
            devices = DLNAContainer.getInstance().getDevices();
            adapter.clear();
            for (Device device : devices) {
                adapter.add(device.name);
            }
            tvSearchState.setText(devices.isEmpty() ? "正在搜索设备…" : "请选择要投屏的设备");
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before the search stops, so the container no longer calls this
        // closing screen.
        DLNAContainer.getInstance().setDeviceChangeListener(null);
        stopService(new Intent(this, DLNAService.class));
        super.onDestroy();
    }
}
