package com.obdemex.player.cyberlink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.engine.Device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Searches the network for TVs (UPnP media renderers) with SSDP until it is stopped: an M-SEARCH
 * to the multicast group every few seconds; each answer's LOCATION is read as a device
 * description and the device goes into DLNAContainer.
 */
public class DLNAService extends Service {

    private static final InetSocketAddress SSDP = new InetSocketAddress("239.255.255.250", 1900);
    private static final byte[] M_SEARCH = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\n"
            + "MAN: \"ssdp:discover\"\r\nMX: 3\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n")
            .getBytes(StandardCharsets.US_ASCII);
    private static final long SEARCH_INTERVAL = 5000;

    private DatagramSocket socket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(1000);
                new Thread(this::search, "DLNAService").start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (socket != null) {
            // Closing it ends the search loop.
            socket.close();
        }
        super.onDestroy();
    }

    private void search() {
        DatagramSocket socket = this.socket;
        byte[] buffer = new byte[2048];
        long nextSearch = 0;
        try {
            while (!socket.isClosed()) {
                if (System.currentTimeMillis() >= nextSearch) {
                    socket.send(new DatagramPacket(M_SEARCH, M_SEARCH.length, SSDP));
                    nextSearch = System.currentTimeMillis() + SEARCH_INTERVAL;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String location = location(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8));
                if (location != null && !DLNAContainer.getInstance().hasDevice(location)) {
                    try {
                        Device device = Device.fetch(location);
                        if (device != null) {
                            DLNAContainer.getInstance().addDevice(device);
                        }
                    } catch (Exception e) {
                        // An answer whose description cannot be read is skipped.
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // Closed by onDestroy, or no network.
        }
    }

    /** The LOCATION header of an SSDP answer, or null. */
    private static String location(String message) {
        for (String line : message.split("\r\n")) {
            if (line.regionMatches(true, 0, "LOCATION:", 0, 9)) {
                return line.substring(9).trim();
            }
        }
        return null;
    }
}
