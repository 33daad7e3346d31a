/*
 * Describes and controls one UPnP renderer. fetch downloads the description at a LOCATION address,
 * finds the AVTransport and RenderingControl control URLs, and builds a Device only when
 * AVTransport is present. Every later action goes through call. call wraps the action name and its
 * arguments in a SOAP envelope, posts it with a SOAPACTION header, and parses the reply into a DOM
 * root that text then reads. One shared OkHttpClient serves every request. Positions use the
 * h:mm:ss form, which time and seconds convert in both directions.
 */
package com.obdemex.player.cyberlink.engine;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A UPnP media renderer (a TV) found by the search, and its control: SOAP over HTTP to its
 * AVTransport and RenderingControl services. Every call blocks, so run it off the main thread.
 */
public class Device {

    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final MediaType XML = MediaType.get("text/xml; charset=\"utf-8\"");
    /**
     * Short timeouts limit how long a silent TV can block the caller: 3 s to connect and 5 s to
     * read.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();

    /** The friendly name the TV gives itself. */
    public final String name;
    /** The address of its description, which also tells one device from another. */
    public final String location;
    /**
     * Absolute control URLs, resolved in fetch. renderingUrl stays null when the description lists
     * no RenderingControl service.
     */
    private final String avTransportUrl;
    private final String renderingUrl;

    private Device(String name, String location, String avTransportUrl, String renderingUrl) {
        this.name = name;
        this.location = location;
        this.avTransportUrl = avTransportUrl;
        this.renderingUrl = renderingUrl;
    }

    /**
     * Reads the device description at location; null when the device cannot play media.
     */
    public static Device fetch(String location) throws IOException {
        Element root;
        // The body is read inside the try, so the text is taken before try-with-resources closes
        // the response.
        try (Response response = HTTP.newCall(new Request.Builder().url(location).build()).execute()) {
            root = parse(response.body().string());
        }
        String base = text(root, "URLBase");
        HttpUrl baseUrl = HttpUrl.get(base.isEmpty() ? location : base);
        String avTransport = null, rendering = null;
        NodeList services = root.getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            String type = text(service, "serviceType");
            String control = baseUrl.resolve(text(service, "controlURL")).toString();
            // Types are matched by prefix, so any version of a service is accepted. A later
            // matching service overwrites an earlier one.
            if (type.startsWith("urn:schemas-upnp-org:service:AVTransport:")) {
                avTransport = control;
            } else if (type.startsWith("urn:schemas-upnp-org:service:RenderingControl:")) {
                rendering = control;
            }
        }
        // A description without AVTransport cannot take a video, so it yields null and DLNAService
        // skips it.
        return avTransport == null ? null : new Device(text(root, "friendlyName"), location, avTransport, rendering);
    }

    /** Loads the video, with a DIDL-Lite item carrying its title. */
    public void setUri(String url, String title) throws IOException {
        // The title and the URL are escaped inside the metadata. call then escapes the whole
        // metadata string once more, because it is sent as the text of CurrentURIMetaData.
        String meta = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>" + escape(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res></item></DIDL-Lite>";
        call(avTransportUrl, AV_TRANSPORT, "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData", meta);
    }

    public void play() throws IOException {
        // Speed 1 asks for normal playback speed.
        call(avTransportUrl, AV_TRANSPORT, "Play", "Speed", "1");
    }

    public void pause() throws IOException {
        call(avTransportUrl, AV_TRANSPORT, "Pause");
    }

    public void stop() throws IOException {
        call(avTransportUrl, AV_TRANSPORT, "Stop");
    }

    public void seek(int seconds) throws IOException {
        // The REL_TIME target is formatted by time; for example, 3725 s is sent as 01:02:05.
        call(avTransportUrl, AV_TRANSPORT, "Seek", "Unit", "REL_TIME", "Target", time(seconds));
    }

    /** PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING or NO_MEDIA_PRESENT. */
    public String getState() throws IOException {
        return text(call(avTransportUrl, AV_TRANSPORT, "GetTransportInfo"), "CurrentTransportState");
    }

    /** The position and the duration, in seconds. */
    public int[] getPosition() throws IOException {
        Element reply = call(avTransportUrl, AV_TRANSPORT, "GetPositionInfo");
        // Either value is 0 when the TV reports something that is not a time, such as
        // NOT_IMPLEMENTED.
        return new int[]{seconds(text(reply, "RelTime")), seconds(text(reply, "TrackDuration"))};
    }

    public int getVolume() throws IOException {
        // If the reply has no CurrentVolume, text returns "" and parseInt throws
        // NumberFormatException instead of IOException.
        return Integer.parseInt(text(call(renderingUrl, RENDERING, "GetVolume", "Channel", "Master"), "CurrentVolume"));
    }

    public void setVolume(int volume) throws IOException {
        call(renderingUrl, RENDERING, "SetVolume", "Channel", "Master", "DesiredVolume", String.valueOf(volume));
    }

    /** h:mm:ss → seconds; anything else (NOT_IMPLEMENTED, empty) is 0. */
    private static int seconds(String time) {
        // The string must start with three colon-separated digit groups. The trailing .* lets a
        // fraction follow, as in 0:01:02.500.
        if (!time.matches("\\d+:\\d+:\\d+.*")) {
            return 0;
        }
        // Splitting on ':' and '.' drops the fraction: 1:02:03.500 becomes [1, 02, 03, 500], which
        // gives 3600 + 120 + 3 = 3723 seconds.
        String[] parts = time.split("[:.]");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    public static String time(int seconds) {
        // Hours are not wrapped, so 90000 s gives 25:00:00. Minutes and seconds wrap at 60.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Sends one action (instance 0, then the name/value pairs) and returns the reply's root. */
    private static Element call(String url, String service, String action, String... args) throws IOException {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:")
                .append(action).append(" xmlns:u=\"").append(service).append("\"><InstanceID>0</InstanceID>");
        // args are read as name/value pairs, two at a time, after InstanceID. An odd count would
        // index past the end of the array.
        for (int i = 0; i < args.length; i += 2) {
            body.append('<').append(args[i]).append('>').append(escape(args[i + 1])).append("</").append(args[i]).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        // The SOAPACTION header is the service type and the action joined by '#' inside quotes,
        // for example "urn:schemas-upnp-org:service:AVTransport:1#Play".
        Request request = new Request.Builder().url(url)
                .header("SOAPACTION", "\"" + service + "#" + action + "\"")
                .post(RequestBody.create(XML, body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // Any non-2xx reply becomes an IOException that names the action and the HTTP status.
            if (!response.isSuccessful()) {
                throw new IOException(action + " failed: HTTP " + response.code());
            }
            return parse(response.body().string());
        }
    }

    private static Element parse(String xml) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            // Parser setup errors and parse errors are both wrapped, so callers deal with
            // IOException only.
            throw new IOException(e);
        }
    }

    /** The text of the first element named tag under element, or "". */
    private static String text(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        // getElementsByTagName searches descendants at any depth in document order. In a
        // description, the root device's friendlyName therefore comes before that of any embedded
        // device.
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String escape(String s) {
        // & is replaced first, so the entities added by the later replacements are not escaped
        // twice. A null input becomes "".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
