/*
 * Stand-in for a TV on the network: a UPnP/DLNA media renderer. It answers SSDP searches sent to
 * 239.255.255.250:1900 with the address of its device description, and its AVTransport and
 * RenderingControl services (SOAP over HTTP, on OkHttp's MockWebServer) keep the state the
 * commands set: transport state, URL, volume and position. It plays nothing, so the position moves
 * only by Seek and the duration is fixed.
 */
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.StandardProtocolFamily;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A daemon thread answers every M-SEARCH with the description's location whatever its ST, where a
 * real renderer answers only searches for ssdp:all, the root device or its own types; any HTTP
 * GET, whatever its path, returns the description.
 */
public class TvRenderer extends Dispatcher {

    public static final String NAME = "客厅的电视";
    public static final int DURATION = 3600;
    private static final String TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String DESCRIPTION = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
            + "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>" + TYPE + "</deviceType>"
            + "<friendlyName>" + NAME + "</friendlyName><UDN>uuid:tv-renderer</UDN><serviceList>"
            + "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
            + "<controlURL>/AVTransport/control</controlURL></service>"
            + "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
            + "<controlURL>/RenderingControl/control</controlURL></service></serviceList></device></root>";
    /** An action's arguments: leaf elements (metadata arrives escaped, so it is a leaf too). */
    private static final Pattern ARGUMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final MockWebServer server = new MockWebServer();
    private final MulticastSocket ssdp;

    public volatile String state = "NO_MEDIA_PRESENT";
    public volatile String url;
    public volatile int volume = 50;
    public volatile int position;

    private TvRenderer() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("0.0.0.0"), 0);
        ssdp = new MulticastSocket(1900);
        ssdp.joinGroup(InetAddress.getByName("239.255.255.250"));
        Thread thread = new Thread(this::answerSearches, "TvRenderer");
        thread.setDaemon(true);
        thread.start();
    }

    public static TvRenderer start() throws IOException {
        return new TvRenderer();
    }

    public void stop() throws IOException {
        ssdp.close();
        server.shutdown();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                if (!new String(buffer, 0, packet.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                    continue;
                }
                // The description is offered at the address by which the searcher reaches this machine.
                String host;
                try (DatagramChannel probe = DatagramChannel.open(StandardProtocolFamily.INET)) {
                    probe.connect(packet.getSocketAddress());
                    host = ((InetSocketAddress) probe.getLocalAddress()).getAddress().getHostAddress();
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://" + host + ":"
                        + server.getPort() + "/description.xml\r\nST: " + TYPE + "\r\nUSN: uuid:tv-renderer::" + TYPE + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        } catch (IOException e) {
            // Closed by stop().
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("GET".equals(request.getMethod())) {
            return new MockResponse().setBody(DESCRIPTION);
        }
        String[] soapAction = request.getHeader("SOAPACTION").replace("\"", "").split("#");
        Map<String, String> args = new HashMap<>();
        Matcher matcher = ARGUMENT.matcher(request.getBody().readUtf8());
        while (matcher.find()) {
            args.put(matcher.group(1), matcher.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&amp;", "&"));
        }
        String out = "";
        // Every action ignores InstanceID and Channel, and Play ignores Speed, so one transport
        // state and one volume serve all instances and channels.
        switch (soapAction[1]) {
            case "SetAVTransportURI":
                url = args.get("CurrentURI");
                state = "STOPPED";
                position = 0;
                break;
            case "Play":
                state = "PLAYING";
                break;
            case "Pause":
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                state = "STOPPED";
                position = 0;
                break;
            case "Seek":
                // Target is always read as hours:minutes:seconds and the Unit argument is ignored,
                // unlike a real renderer, which also seeks by other units such as track number.
                String[] hms = args.get("Target").split(":");
                position = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + state + "</CurrentTransportState>"
                        + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                break;
            case "GetPositionInfo":
                out = "<Track>1</Track><TrackDuration>" + time(DURATION) + "</TrackDuration><RelTime>"
                        + time(position) + "</RelTime>";
                break;
            case "GetVolume":
                out = "<CurrentVolume>" + volume + "</CurrentVolume>";
                break;
            case "SetVolume":
                volume = Integer.parseInt(args.get("DesiredVolume"));
                break;
            default:
                // An unknown action gets a bare 500 with no SOAP fault or UPnP error code in the
                // body, unlike a real device, which sends both.
                return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=\"utf-8\"").setBody(
                "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                        + soapAction[1] + "Response xmlns:u=\"" + soapAction[0] + "\">" + out + "</u:" + soapAction[1]
                        + "Response></s:Body></s:Envelope>");
    }

    private static String time(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
