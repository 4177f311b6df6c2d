/*
 * Response type with an Object payload; every caller shown here ignores that payload.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

public class ObjectRes extends BaseResponse<Object> {
}
