/*
 * Marker interface with no members; BasePresenter implements it.
 */
package com.evdadex.base;

public interface IPresenter {
}
