package com.ralnetia.api.session;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Finds running provider services: UDPPingAll sends one datagram, and the answers that arrive
 * within a bounded wait are collected, each with the host it came from. A provider answers with a
 * serialized EssLocationInfo; an answer that cannot be read as an object is kept as its text.
 */
public class UDPLocate {

    /**
     * The ping goes only to the address named by the system property ralnetia.locate.address, as
     * host:port (for example 127.0.0.1:5004). When it is not set, nothing is sent and the search
     * completes at once with no answers.
     */
    public static final String LOCATE_ADDRESS_PROPERTY = "ralnetia.locate.address";

    /** How long answers are collected after the ping, in milliseconds. */
    private static final int WAIT_MILLIS = 2000;

    /**
     * One socket serves one search: the ping leaves from it, the answers come back to its port,
     * and finish closes it.
     */
    private final DatagramSocket m_socket;
    private final Vector m_hostNames = new Vector();
    private final Vector m_responses = new Vector();
    private volatile boolean m_complete;

    public UDPLocate() throws Exception {
        m_socket = new DatagramSocket();
    }

    /** Sends msg to the configured address and collects the answers in the background. */
    public void UDPPingAll(String msg) {
        String target = System.getProperty(LOCATE_ADDRESS_PROPERTY);
        if (target == null || target.trim().length() == 0) {
            finish();
            return;
        }
        try {
            int colon = target.lastIndexOf(':');
            InetAddress address = InetAddress.getByName(target.substring(0, colon).trim());
            int port = Integer.parseInt(target.substring(colon + 1).trim());
            byte[] data = msg.getBytes(StandardCharsets.UTF_8);
            m_socket.send(new DatagramPacket(data, data.length, address, port));
        }
        catch (Exception e) {
            finish();
            return;
        }
        Thread collector = new Thread(new Runnable() {
            public void run() {
                collect();
            }
        }, "UDPLocate");
        // A daemon thread, so that a search still waiting never keeps the JVM running.
        collector.setDaemon(true);
        collector.start();
    }

    public boolean ifComplete() {
        return m_complete;
    }

    /** The host of each answer, in the order the answers came. */
    public Vector getRespondingHostNames() {
        return m_hostNames;
    }

    /** The answers, index for index with getRespondingHostNames. */
    public Vector getResponses() {
        return m_responses;
    }

    private void collect() {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        // 65507 is the largest UDP payload over IPv4: 65535 less 20 bytes of IP header and 8 of
        // UDP header.
        byte[] buf = new byte[65507];
        try {
            while (true) {
                // The timeout is worked out afresh each pass, so the whole wait stays within
                // WAIT_MILLIS however many answers arrive. left is checked first because a timeout
                // of 0 would mean waiting forever.
                long left = deadline - System.currentTimeMillis();
                if (left <= 0)
                    break;
                m_socket.setSoTimeout((int) left);
                // A new packet each pass: receive sets the packet's length to the datagram
                // received, which would cap the next one.
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    m_socket.receive(packet);
                }
                catch (SocketTimeoutException e) {
                    break;
                }
                Object response = decode(packet.getData(), packet.getOffset(), packet.getLength());
                // Both adds happen under one lock, so that index i of both vectors belongs to the
                // same answer.
                synchronized (this) {
                    m_hostNames.add(packet.getAddress().getHostName());
                    m_responses.add(response);
                }
            }
        }
        catch (IOException e) {
            // the answers received so far are kept
        }
        finally {
            // Always reached, so ifComplete turns true however collecting ends.
            finish();
        }
    }

    private static Object decode(byte[] data, int offset, int length) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, offset, length));
            // Only a provider's EssLocationInfo, with its strings, is built from a datagram.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.ralnetia.api.session.EssLocationInfo;java.lang.String;!*"));
            try {
                return in.readObject();
            }
            finally {
                in.close();
            }
        }
        catch (Exception e) {
            // A datagram that is not a readable object, or whose classes the filter refuses, is
            // kept as its UTF-8 text.
            return new String(data, offset, length, StandardCharsets.UTF_8);
        }
    }

    private void finish() {
        // The socket is closed before the flag is set, so a caller that sees completion never
        // finds it open.
        m_socket.close();
        m_complete = true;
    }
}
