package com.evdadex.otto;

/**
 * 去主页事件
 */

public class GoHomeEvent  {

}
