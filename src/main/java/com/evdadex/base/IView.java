/*
 * Marker interface with no members; BasePresenter's view type must implement it.
 */
package com.evdadex.base;

public interface IView {
}
