package com.evdadex.utils;

/**
 * Mission types, in the order of TaskAdapter's icons.
 */
public enum TaskBar {
    register, checkin, read, share, invite, game
}
