/*
 * Field-less event type; it carries no data, only its class identity.
 */
package com.obdemex.player.event;

public class LogoutEvent {

    public LogoutEvent() {
    }
}
