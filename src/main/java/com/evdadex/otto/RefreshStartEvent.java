/*
 * Holds no data; as an event, only its type carries meaning.
 */
package com.evdadex.otto;

public class RefreshStartEvent {
}
